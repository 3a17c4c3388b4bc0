package unnamed;

/** The parts of a player that its renderer event copies reach: its analytics collector. */
public final class PlayerCore {
    public final ResultCallback3 analyticsCollector;

    public PlayerCore(ResultCallback3 analyticsCollector) {
        this.analyticsCollector = analyticsCollector;
    }
}
