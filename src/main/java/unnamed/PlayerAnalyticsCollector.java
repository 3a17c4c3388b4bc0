package unnamed;

import android.os.Looper;
import android.util.SparseArray;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * A player's analytics collector: stamps each event with the player's current state, sends it to
 * the analytics listeners under its event code, and after each round tells every listener which
 * events happened (onEvents) with their times.
 */
public final class PlayerAnalyticsCollector {
    public final Clock clock;
    public final Player player;
    public final SparseArray<AnalyticsListener.EventTime> eventTimes = new SparseArray<>();
    public final ListenerSet<AnalyticsListener> listeners;

    public PlayerAnalyticsCollector(Player player, Looper looper, Clock clock) {
        this.clock = clock;
        this.player = player;
        this.listeners = new ListenerSet<>(looper, clock,
                (listener, flags) -> listener.onEvents(player, new AnalyticsListener.Events(flags, eventTimes)));
    }

    /** An event time for the player's current item and position. */
    public AnalyticsListener.EventTime generateEventTime() {
        Timeline timeline = player.getCurrentTimeline();
        int index = player.getCurrentMediaItemIndex();
        return new AnalyticsListener.EventTime(clock.elapsedRealtime(), timeline, index, null,
                player.getContentPosition(), timeline, index, null, player.getCurrentPosition(),
                player.getTotalBufferedDuration());
    }

    /** Sends the event to every listener under the given code and delivers it at once. */
    public void sendEvent(AnalyticsListener.EventTime eventTime, int code, ListenerSet.Event<AnalyticsListener> event) {
        eventTimes.put(code, eventTime);
        listeners.sendEvent(code, event);
    }
}
