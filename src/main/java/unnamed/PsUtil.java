package unnamed;

/** Program stream helpers: the system clock reference of a pack header. */
public final class PsUtil {
    private PsUtil() {
    }

    /**
     * Reads the 33-bit SCR base from the next six bytes (with their marker bits), or returns the
     * unset value when there are fewer or the markers are wrong. The position does not move.
     */
    public static long readScr(ByteReader buffer) {
        if (buffer.bytesLeft() < 6) {
            return -9223372036854775807L;
        }
        byte[] b = buffer.data;
        int p = buffer.position;
        if ((b[p] & 0xC4) != 0x44 || (b[p + 2] & 0x04) != 0x04 || (b[p + 4] & 0x04) != 0x04 || (b[p + 5] & 0x01) != 0x01) {
            return -9223372036854775807L;
        }
        return (((long) b[p] & 0x38) >> 3) << 30 | ((long) b[p] & 0x03) << 28 | ((long) b[p + 1] & 0xFF) << 20
                | (((long) b[p + 2] & 0xF8) >> 3) << 15 | ((long) b[p + 2] & 0x03) << 13 | ((long) b[p + 3] & 0xFF) << 5
                | ((long) b[p + 4] & 0xF8) >> 3;
    }
}
