package unnamed;

/** The player state a media session reports to its controllers: which item plays, where and how. */
public final class CallbackResult {
    public final int mediaItemIndex;
    public final long positionMs;
    public final int playbackState;
    public final boolean playWhenReady;

    public CallbackResult(int mediaItemIndex, long positionMs, int playbackState, boolean playWhenReady) {
        this.mediaItemIndex = mediaItemIndex;
        this.positionMs = positionMs;
        this.playbackState = playbackState;
        this.playWhenReady = playWhenReady;
    }
}
