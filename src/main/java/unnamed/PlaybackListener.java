/*
 * Listener interface for playback events in which tracks, volume and loading-state callbacks
 * default to no-ops, so implementers must supply renderer creation and the end-of-playback calls.
 */
package unnamed;

public interface PlaybackListener {
    default void onTracks(BackupTaskBase configCallback) {
    }

    default void onVolumeChanged(int volume) {
    }

    default void onLoadingChanged(boolean isLoading) {
    }

    DanmakuPresenter onCreateRenderer(DanmakuRequest request);

    /**
     * Told when playback ends, either normally or with an error message.
     */
    void onComplete();

    void onError(String message);
}
