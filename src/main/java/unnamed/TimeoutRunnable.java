package unnamed;

import com.tornerix.android.tv.ui.activity.CloudLoginActivity;

/**
 * Delayed jobs by kind. 5: the cloud login page has settled (1.2 s after its last load), so its
 * cookies are read. 6: clears a message overlay's text. 17: a client's binder died, so its
 * connection is dropped from the session host.
 */
public final class TimeoutRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public TimeoutRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                CloudLoginActivity activity = (CloudLoginActivity) owner;
                if (!activity.isFinishing() && !"method".equals(activity.mode)) activity.collectCookies(false, false);
                return;
            }
            case 6: {
                MessageOverlay overlay = (MessageOverlay) owner;
                if (overlay.messageView != null) overlay.messageView.setText("");
                return;
            }
            default: {
                BinderDeathLink link = (BinderDeathLink) owner;
                link.host.connections.remove(link.listener.getBinder());
            }
        }
    }
}
