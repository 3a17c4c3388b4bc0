package unnamed;

/**
 * A player screen's ear on PlaybackService: the service tells every bound screen when another
 * session takes the player, when playback stops and when a parse fails.
 */
public final class ServiceListener {
    public final BasePlayerActivity activity;

    public ServiceListener(BasePlayerActivity activity) {
        this.activity = activity;
    }

    /** A new item plays: the screen that owns it refreshes, the others let the player go. */
    public void onSessionChanged() {
        if (activity.isSameSession()) {
            activity.attachPlayer();
            activity.refreshState();
        } else {
            activity.getPlayerView().setPlayer(null);
            activity.onSessionLost();
        }
    }

    /** Playback was stopped from outside the screen (remote stop). */
    public void onStopped() {
        if (activity.isSameSession()) activity.onStateCleared();
    }

    /** The item could not be played (no address found). */
    public void onError(String message) {
        if (activity.isSameSession()) activity.showError(message);
    }
}
