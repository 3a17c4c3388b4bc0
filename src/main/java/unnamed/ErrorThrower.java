/*
 * Always throws, so a call to illegalState never returns normally.
 */
package unnamed;

/** Fails with an IllegalStateException. */
public final class ErrorThrower {
    private ErrorThrower() {
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}
