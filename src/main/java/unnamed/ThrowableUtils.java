package unnamed;

/** Adds a suppressed exception unless it is the exception itself. */
public final class ThrowableUtils {
    private ThrowableUtils() {
    }

    public static void addSuppressed(Throwable throwable, Throwable suppressed) {
        ExceptionLinker.addSuppressedSafely(throwable, suppressed);
    }
}
