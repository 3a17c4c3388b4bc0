package unnamed;

/** A layout that lacks a view its binding needs. */
public final class BindingErrors {
    private BindingErrors() {
    }

    public static void missingView(String message) {
        throw new NullPointerException(message);
    }
}
