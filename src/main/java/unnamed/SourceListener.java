package unnamed;

/**
 * Gives the media that is playing now (null when there is none).
 */
public interface SourceListener {
    MediaSecret get();

    /** Loads the room's media into the screen (a member joining or following the host). */
    void onSessionUpdate(MediaSecret media);
}
