package unnamed;

/**
 * An entry sorted by its time, earliest first.
 */
public class TimedEntry {
    public long time;
}
