package unnamed;

/**
 * Answers a controller's item request: refused, or the result (null when it failed).
 */
public interface ErrorCallback {
    void onRejected();

    void onResult(Object result);
}
