package unnamed;

/**
 * Opens a room's media in the live player from the live screen (host).
 */
public final class VideoLauncher {
    public Object host;
}
