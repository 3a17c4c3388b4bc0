package unnamed;

/** The hash ByteStrings fold their bytes into. */
public final class HashHelper {
    private HashHelper() {
    }

    /** Folds bytes[offset .. offset + length) into hash, 31 * hash + byte per byte. */
    public static int partialHash(int hash, int offset, int length, byte[] bytes) {
        for (int i = offset; i < offset + length; i++) {
            hash = hash * 31 + bytes[i];
        }
        return hash;
    }
}
