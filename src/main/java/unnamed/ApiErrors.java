package unnamed;

/**
 * Turns a failed backend reply into an exception whose message is the reply's error code (or its
 * raw body when it has none), as the login, sync and auth-error handling read it.
 */
public final class ApiErrors {
    private ApiErrors() {
    }

    public static void raise(String error) {
        throw new IllegalStateException(error);
    }
}
