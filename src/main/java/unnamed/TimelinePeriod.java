package unnamed;

import androidx.media3.common.Timeline;

/**
 * A reusable period holder for timeline lookups.
 */
public final class TimelinePeriod {
    public final Timeline.Period period = new Timeline.Period();
}
