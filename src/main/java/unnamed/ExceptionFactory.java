/*
 * Each helper always throws; fail and throwIllegalArgumentMessage both throw
 * IllegalArgumentException with the message.
 */
package unnamed;

import java.util.NoSuchElementException;

/**
 * Shared throw helpers of the library copies.
 */
public final class ExceptionFactory {

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgumentMessage(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * Throws without a message.
     */
    public static void noSuchElement() {
        throw new NoSuchElementException();
    }
}
