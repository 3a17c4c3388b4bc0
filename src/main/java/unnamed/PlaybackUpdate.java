package unnamed;

/**
 * A batch of playback state updates from the player's thread (media3 PlaybackInfoUpdate): the new
 * state (a MediaSnapshot), how many operations it acknowledges, and the discontinuity reason when
 * it has one.
 */
public final class PlaybackUpdate {
    public Object snapshot;
    public int count;
    public boolean hasReason;
    public int reason;
}
