package unnamed;

/**
 * Updates an analytics collector's period queue (collector) when the playlist changes.
 */
public final class QueueUpdater {
    public EventCollector collector;
}
