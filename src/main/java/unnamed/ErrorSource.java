package unnamed;

/** Throws the error a loader met, if any, to whoever reads from it next. */
public interface ErrorSource {
    void rethrowPending();
}
