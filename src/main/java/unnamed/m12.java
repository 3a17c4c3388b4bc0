package unnamed;

/** Fails with the given message. */
public final class m12 {
    private m12() {
    }

    public static void q(String message) {
        throw new IllegalStateException(message);
    }
}
