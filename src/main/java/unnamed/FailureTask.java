package unnamed;

/**
 * Reports a failure on the main thread. Kind 0 (a cast control that failed) toasts the device's
 * message; owner is the screen that started the work, when there is one.
 */
public final class FailureTask implements Runnable {
    public final String message;
    public final int kind;
    public Object owner;

    public FailureTask(String message, int kind) {
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        MediaSecret.showToast(message);
    }
}
