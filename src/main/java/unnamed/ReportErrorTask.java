package unnamed;

/**
 * Passes a failed issue report to its callback on the main thread: code 0 when the upload failed
 * (the report is kept as pending), 1 when it could not be finalized or saved.
 */
public final class ReportErrorTask implements Runnable {
    public final ReportCallback callback;
    public final Exception error;
    public final int code;

    public ReportErrorTask(ReportCallback callback, Exception error, int code) {
        this.callback = callback;
        this.error = error;
        this.code = code;
    }

    @Override
    public void run() {
        String message = error.getMessage();
        callback.onUploadFailed(message == null ? error.getClass().getSimpleName() : message);
    }
}
