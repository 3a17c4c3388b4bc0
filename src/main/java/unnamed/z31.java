package unnamed;

/**
 * A test on a bitmap side length (true for a size that must shrink, e.g. an odd size a codec
 * rejects).
 */
public interface z31 {
    boolean a(int size);
}
