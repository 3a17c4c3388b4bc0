package unnamed;

/** Fails with the given message. */
public final class IllegalStateFailure {
    private IllegalStateFailure() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
