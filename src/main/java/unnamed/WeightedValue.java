package unnamed;

/**
 * One weighted sample of a sliding percentile: its arrival order, value and weight.
 */
public final class WeightedValue {
    public int order;
    public float value;
    public int weight;
}
