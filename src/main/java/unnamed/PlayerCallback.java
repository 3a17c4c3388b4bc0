package unnamed;

import androidx.media3.session.MediaController;

/**
 * What a player screen hears from its media controller (custom commands the service sends, the
 * session going away).
 */
public interface PlayerCallback extends MediaController.Listener {
}
