package unnamed;

import androidx.media3.common.Timeline;

/**
 * A media3 Timeline as the player copies use it: periods are also looked up by their uid.
 */
public abstract class BaseTimeline extends Timeline {

    public Period getPeriod(Object periodUid, Period period) {
        return getPeriodByUid(periodUid, period);
    }
}
