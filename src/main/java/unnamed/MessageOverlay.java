package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * A short message over the video (PlayerHelper.showMessage): shown at once and cleared two seconds
 * later by hideRunnable (TimeoutRunnable kind 6).
 */
public final class MessageOverlay {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TextView messageView;
    public final TimeoutRunnable hideRunnable;

    public MessageOverlay(TextView messageView) {
        this.messageView = messageView;
        this.hideRunnable = new TimeoutRunnable(this, 6);
    }
}
