package unnamed;

/**
 * A pooled entry with its position in the pool.
 */
public class Recyclable {
    public int index;
}
