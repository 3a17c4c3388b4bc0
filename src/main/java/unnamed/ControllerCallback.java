package unnamed;

import androidx.media3.common.Player;

/**
 * What a player screen hears from the player it controls: playing, state, size and errors.
 */
public interface ControllerCallback extends Player.Listener {
}
