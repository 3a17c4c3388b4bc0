package unnamed;

/**
 * Told on the main thread how an issue report upload ended: the report id on success, or the
 * error message (the report then stays pending for a later upload).
 */
public interface ReportCallback {
    void onUploadSucceeded(String reportId);

    void onUploadFailed(String message);
}
