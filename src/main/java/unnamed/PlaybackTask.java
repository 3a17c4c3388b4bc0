package unnamed;

/**
 * A step of work run on the player's thread (process), e.g. a queued playback change.
 */
public final class PlaybackTask {
    public Runnable step;

    public void process() {
        if (step != null) step.run();
    }
}
