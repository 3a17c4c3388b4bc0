package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

import androidx.media3.session.MediaBrowser;
import androidx.media3.session.SessionToken;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * A browser connection to a media library service: connects to the service component with the
 * given connection hints, reporting to the listener; browser completes once connected.
 */
public class MediaBrowserBase {
    public final ListenableFuture<MediaBrowser> browser;

    public MediaBrowserBase(Context context, ComponentName serviceComponent, MediaBrowser.Listener listener, Bundle connectionHints) {
        this.browser = new MediaBrowser.Builder(context, new SessionToken(context, serviceComponent))
                .setListener(listener)
                .setConnectionHints(connectionHints)
                .buildAsync();
    }
}
