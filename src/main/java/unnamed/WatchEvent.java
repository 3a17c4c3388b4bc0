/*
 * Each event holds one video-disabled callback for a ListenerSet. The constructor captures the
 * event time and counters, and invoke passes both unchanged to whichever listener the set hands
 * it.
 */
package unnamed;

import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.common.util.ListenerSet;

/**
 * Tells an analytics listener the video renderer was disabled, with its decoder counters.
 */
public final class WatchEvent implements ListenerSet.Event<AnalyticsListener> {
    public final AnalyticsListener.EventTime eventTime;
    public final DecoderCounters counters;

    public WatchEvent(AnalyticsListener.EventTime eventTime, DecoderCounters counters) {
        this.eventTime = eventTime;
        this.counters = counters;
    }

    @Override
    public void invoke(AnalyticsListener listener) {
        // Both fields are final, so every listener sees the same two values.
        listener.onVideoDisabled(eventTime, counters);
    }
}
