package unnamed;

import androidx.media3.common.Player;

/**
 * The screen's current player, or null while it has none.
 */
public interface PlayerRef {
    Player get();
}
