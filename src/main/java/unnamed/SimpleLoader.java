package unnamed;

/** A network loader factory: mode 0 strings and URIs, 1 URL models. */
public final class SimpleLoader {
    public final int mode;

    public SimpleLoader(int mode) {
        this.mode = mode;
    }
}
