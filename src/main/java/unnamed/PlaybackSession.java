package unnamed;

import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;

/**
 * A DRM session taken ahead of playback (media3 DefaultDrmSessionManager's pre-acquired session
 * reference): its manager, the event dispatcher it reports to, the session once acquired, and
 * whether it was released.
 */
public final class PlaybackSession {
    public PlaybackManager manager;
    public DrmSessionEventListener.EventDispatcher events;
    public DrmSession acquired;
    public boolean released;
}
