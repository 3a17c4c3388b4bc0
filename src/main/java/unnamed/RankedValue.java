package unnamed;

/**
 * A value with a rank; higher ranks sort first.
 */
public class RankedValue {
    public int rank;
}
