package unnamed;

/**
 * A player found stuck by a StuckPlayerDetector: type 3 playing on past the end of its item,
 * type 4 kept from playing by one suppression reason; timeoutMs is how long that lasted.
 */
public final class PlaybackStallError extends IllegalStateException {
    public final int type;
    public final int timeoutMs;

    public PlaybackStallError(int type, int timeoutMs) {
        super((type == 3 ? "Player stuck playing without ending" : "Player stuck with playback suppressed") + " for " + timeoutMs + " ms");
        this.type = type;
        this.timeoutMs = timeoutMs;
    }
}
