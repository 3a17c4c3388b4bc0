package unnamed;

import androidx.media3.session.MediaSession;

/**
 * A command a media session runs for one of its controllers; the result (often a future) answers
 * the controller's request with the given sequence number.
 */
public interface Resolver {
    Object resolve(PlayerSession session, MediaSession.ControllerInfo controller, int sequence);
}
