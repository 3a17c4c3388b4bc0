package unnamed;

/**
 * Throws the IllegalStateException that fragments, dialogs, loaders and coroutines report when they
 * are used in a state that does not allow the call.
 */
public final class StateErrors {
    private StateErrors() {
    }

    /** Throws "prefix + subject + suffix", e.g. "Fragment X does not have any arguments.". */
    public static void raise(Object subject, String suffix, String prefix) {
        throw new IllegalStateException(prefix + subject + suffix);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail() {
        throw new IllegalStateException();
    }
}
