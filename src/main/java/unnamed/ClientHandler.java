package unnamed;

import androidx.media3.session.MediaSession;

/**
 * Work a controller's command does on the session's player.
 */
public interface ClientHandler {
    void handle(VolumeTarget player, MediaSession.ControllerInfo controller);
}
