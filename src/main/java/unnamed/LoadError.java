package unnamed;

/**
 * A failed media request's result code (e.g. -6, not supported).
 */
public final class LoadError {
    public final int code;

    public LoadError(int code) {
        this.code = code;
    }
}
