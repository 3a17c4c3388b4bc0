package unnamed;

import androidx.media3.common.Player;

/**
 * A player screen (video or live) with the player it shows: the service's player once bound.
 */
public abstract class PlaybackScreen extends BasePlayerActivity {
    public Player player;
}
