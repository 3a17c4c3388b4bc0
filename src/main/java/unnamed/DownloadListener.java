/*
 * Callbacks for a download run starting and stopping, and for tasks joining or leaving it.
 */
package unnamed;

public interface DownloadListener {
    void onStart();
    void onStop();
    void onItemAdded(BackProgressEvent task);
    void onItemRemoved(BackProgressEvent task);
}
