package unnamed;

import androidx.media3.common.ForwardingPlayer;
import androidx.media3.common.Player;

/** The player a media session controls, as the session's volume and playback commands reach it. */
public class VolumeTarget extends ForwardingPlayer {

    public VolumeTarget(Player player) {
        super(player);
    }

    /** The player's state as a session's connection reply carries it. */
    public android.os.Bundle snapshot() {
        android.os.Bundle state = new android.os.Bundle();
        state.putInt("playback_state", getPlaybackState());
        state.putBoolean("play_when_ready", getPlayWhenReady());
        state.putLong("position_ms", getCurrentPosition());
        state.putFloat("speed", getPlaybackParameters().speed);
        return state;
    }
}
