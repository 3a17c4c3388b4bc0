package unnamed;

import androidx.media3.common.Timeline;

import com.google.common.collect.ImmutableList;

import java.util.HashMap;

/**
 * The media periods an analytics collector knows of (media3's MediaPeriodQueueTracker): the queue,
 * its head, the active (reading) and current (playing) periods, and the timeline of each.
 */
public final class PeriodQueueTracker {
    public Object queue = ImmutableList.of();
    public Object headPeriod;
    public Object activePeriod;
    public Object currentPeriod;
    public Object period = new TimelinePeriod();
    public final HashMap<PeriodId, Timeline> timelines = new HashMap<>();

    /** The queued period the player is playing, or null when none matches. */
    public static PeriodId findCurrent(PlayerFacade player, ImmutableList queue, PeriodId head, TimelinePeriod period) {
        Timeline timeline = player.currentTimeline();
        if (timeline.isEmpty()) return null;
        Object uid = timeline.getUidOfPeriod(player.player.getCurrentPeriodIndex());
        for (Object item : queue) {
            if (((PeriodId) item).periodUid.equals(uid)) return (PeriodId) item;
        }
        return head != null && head.periodUid.equals(uid) ? head : null;
    }

    /** Notes the timeline for every known period. */
    public void updateTimelines(Timeline timeline) {
        for (Object item : (ImmutableList) queue) timelines.put((PeriodId) item, timeline);
        if (currentPeriod != null) timelines.put((PeriodId) currentPeriod, timeline);
    }
}
