package unnamed;

/**
 * Empty defaults, so subclasses override only the callbacks they need.
 */
public abstract class NoOpPlayerListener implements PlayerListener {

    @Override
    public void onRenderedFirstFrame() {
    }

    @Override
    public void onTimelineChanged(Tracks tracks) {
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onVideoSizeChanged(Tracks tracks) {
    }
}
