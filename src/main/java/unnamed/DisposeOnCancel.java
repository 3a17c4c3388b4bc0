package unnamed;

/**
 * Cancel callback holding the resource to dispose. toString includes the source.
 */
public final class DisposeOnCancel implements CancelCallback {
    public final DisposableResource source;
    public DisposeOnCancel(DisposableResource source) {
        this.source = source;
    }

    @Override
    public final String toString() {
        return "DisposeOnCancel[" + this.source + "]";
    }
}
