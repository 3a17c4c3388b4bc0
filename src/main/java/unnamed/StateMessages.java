package unnamed;

/** Fails with an IllegalStateException naming a state after the message. */
public final class StateMessages {
    private StateMessages() {
    }

    public static void illegalStateWith(Object state, String message) {
        throw new IllegalStateException(message + state);
    }
}
