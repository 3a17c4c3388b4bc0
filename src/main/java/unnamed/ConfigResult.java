package unnamed;

/**
 * Delivers the outcome of a restore to its callback on the main thread: code 2 when the backup held
 * no config, 3 when it was restored.
 */
public final class ConfigResult implements Runnable {
    public final int code;
    public final BackupTaskBase callback;

    public ConfigResult(int code, BackupTaskBase callback) {
        this.code = code;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (code == 3) {
            callback.onSuccess();
        } else {
            callback.onFail();
        }
    }
}
