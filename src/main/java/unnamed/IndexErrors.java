package unnamed;

/** Fails a range check with the caller's message. */
public final class IndexErrors {
    private IndexErrors() {
    }

    public static void raise(String message) {
        throw new IndexOutOfBoundsException(message);
    }
}
