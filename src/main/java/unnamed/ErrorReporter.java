package unnamed;

/**
 * Throws for states that must not happen: a view that a binding requires is missing
 * (NullPointerException naming it), or an error that cannot be handled where it was caught.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(String message) {
        throw new NullPointerException(message);
    }

    public static void report(Throwable cause) {
        throw new RuntimeException(cause);
    }

    public static void report(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }
}
