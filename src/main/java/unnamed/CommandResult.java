package unnamed;

/**
 * The result of a custom command (media3 SessionResult): 0 success, negative codes are errors
 * (e.g. -100, session disconnected).
 */
public final class CommandResult {
    public final int code;

    public CommandResult(int code) {
        this.code = code;
    }
}
