/*
 * Stateless static helpers; the private constructor blocks any instance.
 */
package unnamed;

/** Small helpers of the copied library code: big-endian writes, argument checks, warnings. */
public final class CoreUtil {
    private CoreUtil() {
    }

    public static void putLongBigEndian(long value, int offset, byte[] target) {
        // Fills the eight bytes from last to first with the low byte: 0x0102 at offset 0 leaves
        // target[6]=1, target[7]=2.
        for (int i = 7; i >= 0; i--) {
            target[offset + i] = (byte) value;
            value >>>= 8;
        }
    }

    /**
     * Returns value unchanged, so the check fits inline.
     */
    public static int checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }

    public static void warn(String tag, String message, Throwable error) {
        android.util.Log.w(tag, message, error);
    }
}
