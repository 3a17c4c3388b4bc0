package unnamed;

/**
 * Turns 33-bit MPEG timestamps (90 kHz, wrapping) into microseconds on one timeline that starts at
 * the first sample's time (media3's adjuster underneath).
 */
public final class TimestampAdjuster {
    public final androidx.media3.common.util.TimestampAdjuster adjuster;

    public TimestampAdjuster(long firstSampleTimestampUs) {
        this.adjuster = new androidx.media3.common.util.TimestampAdjuster(firstSampleTimestampUs);
    }

    public long adjustTimestamp(long pts90Khz) {
        return adjuster.adjustTsTimestamp(pts90Khz);
    }
}
