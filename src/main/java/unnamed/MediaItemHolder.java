package unnamed;

/**
 * Where a media load event belongs (media3's MediaSourceEventListener.EventDispatcher data): the
 * window index and the media period, handed to the event listener with each event.
 */
public final class MediaItemHolder {
    public final int windowIndex;
    public final PeriodId periodId;

    public MediaItemHolder(int windowIndex, PeriodId periodId) {
        this.windowIndex = windowIndex;
        this.periodId = periodId;
    }
}
