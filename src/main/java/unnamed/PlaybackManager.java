package unnamed;

import android.os.Looper;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;

import java.util.HashSet;
import java.util.Set;

/**
 * The DRM session manager's state that pre-acquiring reads: how often it was prepared, the
 * playback looper, the pre-acquired sessions it keeps, and the manager sessions come from.
 */
public final class PlaybackManager {
    public int prepareCount;
    public Looper looper;
    public final Set<PlaybackSession> references = new HashSet<>();
    public DrmSessionManager sessions = DrmSessionManager.DRM_UNSUPPORTED;

    /** Acquires a session for the format (null when the format needs none). */
    public DrmSession acquire(Looper looper, DrmSessionEventListener.EventDispatcher events, Format format, boolean placeholder) {
        return sessions.acquireSession(events, format);
    }
}
