package unnamed;

import com.google.common.collect.ComparisonChain;

/**
 * A video track weighed for selection: its pixel count (size) and bitrate (rate), whether it fits
 * the size limits and the renderer, and the selection settings it was weighed under.
 */
public final class RatedTrack {
    public final int size;
    public final int rate;
    public final boolean withinBounds;
    public final boolean capable;
    public final Settings settings;

    public RatedTrack(int size, int rate, boolean withinBounds, boolean capable, Settings settings) {
        this.size = size;
        this.rate = rate;
        this.withinBounds = withinBounds;
        this.capable = capable;
        this.settings = settings;
    }

    /** Tracks the renderer can play beat those it cannot; then tracks within the limits win. */
    public static int compareQuality(RatedTrack a, RatedTrack b) {
        return ComparisonChain.start()
                .compareFalseFirst(a.capable, b.capable)
                .compareFalseFirst(a.withinBounds, b.withinBounds)
                .result();
    }

    /** Selection settings: whether the lowest bitrate is preferred over quality. */
    public static final class Settings {
        public final boolean preferLowRate;

        public Settings(boolean preferLowRate) {
            this.preferLowRate = preferLowRate;
        }
    }
}
