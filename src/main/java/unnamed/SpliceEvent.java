package unnamed;

/**
 * One event or component of a SCTE-35 splice command. kind 0 is a timed component, 1 a component
 * of a scheduled event and 2 a scheduled event.
 */
public final class SpliceEvent {
    public static final SpliceEvent DEFAULT = new SpliceEvent(0);

    public final int kind;

    public SpliceEvent(int kind) {
        this.kind = kind;
    }
}
