package unnamed;

import androidx.media3.session.MediaController;

import java.util.concurrent.ExecutionException;

/**
 * What PlaybackService or the controller future runs on a player screen. Kind 0 is the screen's
 * hand-over action kept by the service: it runs when another screen binds or playback is stopped,
 * and lets the player go. Kind 1 runs when the screen's media controller has connected.
 */
public final class ServiceAction implements Runnable {
    public final BasePlayerActivity activity;
    public final int kind;

    public ServiceAction(BasePlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        BasePlayerActivity activity = this.activity;
        switch (kind) {
            case 0:
                if (activity.isFinishing() || activity.isDestroyed()) return;
                activity.getPlayerView().setPlayer(null);
                activity.onSessionLost();
                return;
            default:
                // The future is gone when the screen released it before the connection finished.
                if (activity.sessionHandler == null || activity.sessionHandler.isCancelled()) return;
                try {
                    MediaController controller = activity.sessionHandler.get();
                    activity.controller = controller;
                    controller.addListener(activity);
                    activity.ready = true;
                    activity.refreshState();
                } catch (ExecutionException | InterruptedException e) {
                    // the session refused the connection: the screen stays without a controller
                    activity.ready = false;
                }
        }
    }
}
