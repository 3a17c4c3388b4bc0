package unnamed;

import android.content.DialogInterface;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.ui.activity.VideoActivity;

/**
 * Closing a prompt of the video screen. Kind 1, the watch party's source-missing prompt closed
 * without a choice: the screen stops waiting for the room and says the source is missing.
 */
public final class DialogDismissAction implements DialogInterface.OnDismissListener {
    public final VideoActivity activity;
    public final int kind;

    public DialogDismissAction(VideoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.syncPending = false;
        activity.hideProgress();
        activity.showMessage(R.string.watch_source_missing_title);
    }
}
