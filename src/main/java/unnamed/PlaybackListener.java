/*
 * Listener interface for playback events in which tracks, volume and loading-state callbacks
 * default to no-ops, so implementers must supply only renderer creation.
 */
package unnamed;

public interface PlaybackListener {
    default void onTracks(BackupTaskBase configCallback) {
    }

    default void onVolumeChanged(int volume) {
    }

    default void onLoadingChanged(boolean isLoading) {
    }

    DanmakuRenderer onCreateRenderer(DanmakuRequest request);
}
