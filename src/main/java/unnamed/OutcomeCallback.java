package unnamed;

/** Receives the outcome of an asynchronous task: a result or an error. */
public interface OutcomeCallback {
    void onResult(Object value);

    void onError(Throwable error);
}
