package unnamed;

/** Argument checks that fail with the caller's message. */
public final class Ensure {
    private Ensure() {
    }

    public static <T> T notNull(T value, String message) {
        if (value == null) {
            throw new IllegalStateException(message);
        }
        return value;
    }
}
