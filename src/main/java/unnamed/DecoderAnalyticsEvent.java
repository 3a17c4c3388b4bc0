package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * A decoder event sent through a {@link PlayerAnalyticsCollector}; kind 18 is a decoder initialized. The
 * event carries no data of its own: listeners learn of it through the collector's onEvents round,
 * which names its code and time.
 */
public final class DecoderAnalyticsEvent implements ListenerSet.Event<AnalyticsListener> {
    public final int kind;

    public DecoderAnalyticsEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(AnalyticsListener listener) {
    }
}
