/*
 * Runs one of several steps chosen by kind, with owner and payload cast to whatever that kind
 * expects. Kinds other than 3, 20, 22 and 23 fall to the default branch, which shows an image in a
 * player view. A wrong pairing of kind and argument types fails with ClassCastException when run.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import androidx.media3.ui.PlayerView;

import com.google.common.util.concurrent.Futures;
import com.tornerix.android.tv.bean.Result;

import java.util.concurrent.Future;

/**
 * Runnables by kind. 3: a session request finished; a failed one is reported as rejected. 20: the
 * network-type observer starts following connectivity changes. 22: a parse still running after its
 * time limit is stopped and fails as "timeout". 23: parses a play result with its parser. 27: shows
 * a decoded image in the player view.
 */
public final class ParseJob implements Runnable {
    public final Object owner;
    public final Object payload;
    public final int kind;

    public ParseJob(Object owner, Object payload, int kind) {
        this.owner = owner;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                try {
                    // getDone throws when the future failed, was cancelled or is not yet done, and
                    // each of these cases reaches onRejected; a success is ignored.
                    Futures.getDone((Future) owner);
                } catch (Exception e) {
                    ((ErrorCallback) payload).onRejected();
                }
                return;
            case 20: {
                StateHolder holder = (StateHolder) owner;
                Context context = (Context) payload;
                // Set once at start, so the holder has a value before the first broadcast arrives.
                holder.setState(networkType(context));
                context.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context receiverContext, Intent intent) {
                        holder.setState(networkType(receiverContext));
                    }
                }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                return;
            }
            case 22: {
                ParseTask task = (ParseTask) owner;
                // A parse that has already finished wins the race, and the timeout then does
                // nothing.
                if (task.done.get()) return;
                ((Future) payload).cancel(true);
                // The parse is first cancelled with interruption; only then is the timeout
                // reported and the parse's failure path run.
                task.reportError("timeout", null);
                task.onParseError();
                return;
            }
            case 23: {
                ParseTask task = (ParseTask) owner;
                Result result = (Result) payload;
                try {
                    task.parseByType(result.getKey(), result.getUrl().getAddress(), result.getFlag());
                } catch (Exception e) {
                    // Any exception from parseByType is recorded as parse_exception with its
                    // cause, and the parse ends as failed.
                    task.reportError("parse_exception", e);
                    task.onParseError();
                }
                return;
            }
            default: {
                PlayerView view = (PlayerView) owner;
                ImageView image = view.findViewById(androidx.media3.ui.R.id.exo_image);
                // A layout without exo_image ignores the bitmap.
                if (image != null) image.setImageBitmap((Bitmap) payload);
            }
        }
    }

    /** The active network's type (ConnectivityManager.TYPE_*), or -1 when offline. */
    private static int networkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No connectivity service, no active network, or a network that is not yet connected all
        // give -1.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }
}
