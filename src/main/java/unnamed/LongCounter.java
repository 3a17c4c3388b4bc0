package unnamed;

/**
 * Holds a long initial value, a current value that starts equal to it, and a scale that defaults
 * to 1.
 */
public final class LongCounter implements Cloneable {
    public long initial;
    public long current;
    public float scale;

    {
        this.scale = 1.0f;
    }

    public LongCounter(long initialValue) {
        this.initial = initialValue;
        this.current = initialValue;
    }
}
