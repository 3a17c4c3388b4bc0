package unnamed;

/**
 * The outcome of checking a source's content: whether it is usable and the text shown for it.
 */
public final class CheckResult {
    public final boolean available;
    public final String message;

    public CheckResult(boolean available, String message) {
        this.available = available;
        this.message = message;
    }

    public static CheckResult failure(String message) {
        return new CheckResult(false, message);
    }
}
