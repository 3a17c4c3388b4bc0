package unnamed;

/**
 * Runs a callback's success step on the thread that runs this task (code 0).
 */
public final class CallbackTask implements Runnable {
    public final BackupTaskBase callback;
    public final int code;

    public CallbackTask(BackupTaskBase callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        callback.onSuccess();
    }
}
