package unnamed;

/**
 * What the screen showing the player publishes to PlaybackService while it is in front: the title
 * it plays and the last playback error it showed (cleared before a retry).
 */
public final class PlaybackInfo {
    public String title;
    public String error;
}
