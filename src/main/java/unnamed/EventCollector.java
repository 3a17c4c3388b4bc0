package unnamed;

import androidx.media3.exoplayer.source.MediaLoadData;

/**
 * An analytics collector's period bookkeeping (the queue tracker and the player), which also
 * hears of DRM key loads of a period (the last outcome is kept).
 */
public final class EventCollector {
    public PeriodQueueTracker queueTracker = new PeriodQueueTracker();
    public PlayerFacade player;
    public PeriodId lastPeriod;
    public Exception lastError;

    public void onSuccess(int windowIndex, PeriodId periodId, MediaLoadData data) {
        lastPeriod = periodId;
        lastError = null;
    }

    public void onError(int windowIndex, PeriodId periodId, Exception error) {
        lastPeriod = periodId;
        lastError = error;
    }
}
