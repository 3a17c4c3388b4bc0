package unnamed;

/**
 * Takes a failure that cannot be handled where it happened.
 */
public interface FailureHandler {
    void handle(Throwable error);
}
