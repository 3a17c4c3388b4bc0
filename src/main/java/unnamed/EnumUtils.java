package unnamed;

/**
 * Enum values stored as ints count from 1 (0 stands for none); ordinal gives the 0-based
 * position, so status 2 (logged in) is position 1.
 */
public abstract class EnumUtils {
    public static int ordinal(int value) {
        return value - 1;
    }
}
