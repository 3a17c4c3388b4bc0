package unnamed;

/** Throws the NullPointerException a view binding reports when a required view is missing. */
public final class ThrowUtils {
    private ThrowUtils() {
    }

    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
