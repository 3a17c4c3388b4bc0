package unnamed;

/**
 * Throw helpers for states the code never expects to reach.
 */
public final class AssertionUtils {

    public static void unreachable() {
        throw new IllegalStateException();
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
