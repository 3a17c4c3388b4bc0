/*
 * Every period and window it returns has isPlaceholder set. Both kinds behave the same way: the
 * wrapped timeline fills in the given object first, then the flag is set on that same object and
 * it is returned.
 */
package unnamed;

import androidx.media3.common.Timeline;

/**
 * A timeline which overrides {@link #getPeriod(int, Period, boolean)} and
 * {@link #getWindow(int, Window, long)} to mark the returned values as placeholders.
 */
public final class PlaceholderTimeline extends ForwardingTimeline {
    public final int kind;

    public PlaceholderTimeline(Timeline timeline, int kind) {
        super(timeline);
        this.kind = kind;
    }

    @Override
    public final Period getPeriod(int i, Period period, boolean z) {
        switch (kind) {
            default: {
                super.getPeriod(i, period, z);
                // The flag is set after the super call, so the wrapped timeline's filling cannot
                // leave it unset.
                period.isPlaceholder = true;
                return period;
            }

            case 1: {
                super.getPeriod(i, period, z);
                period.isPlaceholder = true;
                return period;
            }
        }
    }

    @Override
    public final Window getWindow(int i, Window window, long j) {
        switch (kind) {
            default:
                super.getWindow(i, window, j);
                window.isPlaceholder = true;
                return window;

            case 1:
                super.getWindow(i, window, j);
                window.isPlaceholder = true;
                return window;
        }
    }
}
