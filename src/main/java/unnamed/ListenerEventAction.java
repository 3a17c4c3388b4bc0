package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * A player event sent through a {@link PlayerAnalyticsCollector}; kind 26 is a skip-silence change. The
 * event carries no data of its own: listeners learn of it through the collector's onEvents round,
 * which names its code and time.
 */
public final class ListenerEventAction implements ListenerSet.Event<AnalyticsListener> {
    public final int kind;

    public ListenerEventAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(AnalyticsListener listener) {
    }
}
