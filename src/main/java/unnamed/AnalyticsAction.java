package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * An audio renderer event sent through a {@link PlayerAnalyticsCollector}; kind names the renderer callback
 * (0 position advancing, 7 decoder released, 8 track released). The event carries no data of its
 * own: listeners learn of it through the collector's onEvents round, which names its code and
 * time.
 */
public final class AnalyticsAction implements ListenerSet.Event<AnalyticsListener> {
    public final int kind;

    public AnalyticsAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(AnalyticsListener listener) {
    }
}
