package unnamed;

/** Reads a big-endian int from a byte array at a position without moving anything. */
public final class PeekUtil {
    private PeekUtil() {
    }

    public static int peekInt(int position, byte[] data) {
        return ((data[position] & 0xFF) << 24) | ((data[position + 1] & 0xFF) << 16)
                | ((data[position + 2] & 0xFF) << 8) | (data[position + 3] & 0xFF);
    }
}
