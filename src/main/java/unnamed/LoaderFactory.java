package unnamed;

/**
 * A model loader factory picked by kind: 0 passes the model on (IDENTITY), 1-2 byte arrays, 3 file
 * buffers, 4-6 strings, 7 URLs, 8 HTTP URIs.
 */
public final class LoaderFactory {
    public static final LoaderFactory IDENTITY = new LoaderFactory(0);
    public final int kind;

    public LoaderFactory(int kind) {
        this.kind = kind;
    }
}
