package unnamed;

/**
 * How a progress indicator draws: its colours and the band of progress (effectStart..effectEnd,
 * fractions) in which its accent effect shows.
 */
public class ProgressSpec {
    public int trackColor = 0x33000000;
    public int indicatorColor = 0xFF000000;
    public int accentColor = 0xFFFFFFFF;
    public boolean effectEnabled;
    public float effectStart;
    public float effectEnd = 1.0f;

    /** Whether the accent effect applies; it does only to determinate progress. */
    public boolean hasEffect(boolean determinate) {
        return this.effectEnabled && determinate && this.effectEnd > this.effectStart;
    }
}
