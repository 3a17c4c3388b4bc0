package unnamed;

/**
 * The player's playback state as the application thread sees it (media3 PlaybackInfo): the
 * timeline, the playing period, its start position and the last known position (microseconds).
 */
public final class MediaSnapshot {
    public BaseTimeline timeline;
    public PeriodId periodId;
    public long startPositionUs;
    public long lastPositionUs;
}
