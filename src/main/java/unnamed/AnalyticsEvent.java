package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * An audio renderer event sent through a {@link PlayerAnalyticsCollector}; kind names the renderer callback
 * (1 track initialized, 6 enabled, 19 sink error, 21 input format, 25 codec error, 29 underrun).
 * The event carries no data of its own: listeners learn of it through the collector's onEvents
 * round, which names its code and time.
 */
public final class AnalyticsEvent implements ListenerSet.Event<AnalyticsListener> {
    public final int kind;

    public AnalyticsEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(AnalyticsListener listener) {
    }
}
