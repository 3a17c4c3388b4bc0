package unnamed;

import androidx.media3.common.ForwardingPlayer;
import androidx.media3.common.Player;

/** The player a media session controls, as the session's volume and playback commands reach it. */
public class VolumeTarget extends ForwardingPlayer {

    public VolumeTarget(Player player) {
        super(player);
    }
}
