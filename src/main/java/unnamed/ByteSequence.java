package unnamed;

/**
 * An immutable run of bytes (ByteString) compared by content; holds the shared empty string and
 * the range checks its implementations use.
 */
public interface ByteSequence {
    ByteString EMPTY = new ArrayByteString(new byte[0]);

    /** True when the first length bytes of this sequence are those of other. */
    boolean equalsTo(ByteSequence other);

    /** Whether a[aOffset..] and b[bOffset..] agree over length bytes. */
    static boolean rangeEquals(byte[] a, int aOffset, int bOffset, byte[] b, int length) {
        for (int i = 0; i < length; i++) {
            if (a[aOffset + i] != b[bOffset + i]) {
                return false;
            }
        }
        return true;
    }

    /** Returns end - start after checking that 0 <= start <= end <= size. */
    static int checkRange(int start, int end, int size) {
        if (start < 0) {
            throw new IndexOutOfBoundsException("Beginning index: " + start + " < 0");
        }
        if (end < start) {
            throw new IndexOutOfBoundsException("Beginning index larger than ending index: " + start + ", " + end);
        }
        if (end > size) {
            throw new IndexOutOfBoundsException("End index: " + end + " >= " + size);
        }
        return end - start;
    }
}
