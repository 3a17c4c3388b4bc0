package unnamed;

import androidx.media3.common.PlaybackException;

/** A player's error state: the last playback error reported, or null when there is none. */
public final class ErrorTracker {
    public PlaybackException lastError;
}
