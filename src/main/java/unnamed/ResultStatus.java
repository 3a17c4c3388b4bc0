package unnamed;

/**
 * The result of a session command: 0 for success, else an error code.
 */
public final class ResultStatus {
    public int code;
}
