package unnamed;

import android.os.Handler;

/**
 * A player's listener for its renderers' and media source's events: the player (with its
 * analytics collector) the events are for, and the queue (a handler on the player's thread) the
 * resulting player events are posted to.
 */
public final class PlayerEventListener {
    public final PlayerCore player;
    public final Handler queue;

    public PlayerEventListener(PlayerCore player, Handler queue) {
        this.player = player;
        this.queue = queue;
    }
}
