/*
 * Wraps a media3 Player for an analytics collector and exposes the player's current timeline.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;

/**
 * The player an analytics collector reports about.
 */
public final class PlayerFacade {
    public final Player player;

    public PlayerFacade(Player player) {
        this.player = player;
    }

    public Timeline currentTimeline() {
        // The timeline is fetched from the player on every call, and this class keeps no copy of
        // it.
        return player.getCurrentTimeline();
    }
}
