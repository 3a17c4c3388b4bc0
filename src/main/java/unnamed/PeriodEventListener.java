package unnamed;

/**
 * Told of an event of a media period: its window index, the period and the event type.
 */
public interface PeriodEventListener {
    void onPeriodEvent(int windowIndex, PeriodId periodId, int eventType);
}
