package unnamed;

/**
 * The values a ParamsKey is made of: a time stamp, a ratio and a count.
 */
public class KeyParams {
    public long timestamp;
    public float ratio;
    public long count;
}
