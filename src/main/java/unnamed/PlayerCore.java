package unnamed;

/** The parts of a player that its renderer event copies reach: its analytics collector. */
public final class PlayerCore {
    public final PlayerAnalyticsCollector analyticsCollector;

    public PlayerCore(PlayerAnalyticsCollector analyticsCollector) {
        this.analyticsCollector = analyticsCollector;
    }

    // The player state its video events copies reach (DispatchTask3 7, 19, 20): the last video
    // size, the player listeners, the format listener, and the output surface.
    public androidx.media3.common.VideoSize playerEvent = androidx.media3.common.VideoSize.UNKNOWN;
    public androidx.media3.common.util.ListenerSet<androidx.media3.common.Player.Listener> listeners;
    public java.util.function.Consumer<Object> formatListener = payload -> { };
    public android.view.Surface videoSurface;

    public void setVideoSurface(android.view.Surface surface) {
        videoSurface = surface;
    }
}
