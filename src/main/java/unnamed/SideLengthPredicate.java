package unnamed;

/**
 * A test on a bitmap side length (true for a size that must shrink, e.g. an odd size a codec
 * rejects).
 */
public interface SideLengthPredicate {
    boolean mustShrink(int size);
}
