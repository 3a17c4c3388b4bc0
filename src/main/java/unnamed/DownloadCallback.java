/*
 * Callbacks for a job keyed by an int index and a PeriodId: it starts, reports progress as an int,
 * and then ends with success and a MediaLoadData, with cancellation, or with failure and an
 * Exception.
 */
package unnamed;

import androidx.media3.exoplayer.source.MediaLoadData;

public interface DownloadCallback {
    void onError(int torrentIndex, PeriodId fileId, Exception e);
    void onCancel(int torrentIndex, PeriodId fileId);
    void onSuccess(int torrentIndex, PeriodId fileId, MediaLoadData tracker);
    void onProgress(int torrentIndex, PeriodId fileId, int progress);
    void onStart(int torrentIndex, PeriodId fileId);
}
