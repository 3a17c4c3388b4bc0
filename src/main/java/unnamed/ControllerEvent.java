package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

/** A listener event of a media controller: kind 1 reports its available commands changed. */
public final class ControllerEvent implements ListenerSet.Event<Player.Listener> {
    public final ControllerImpl value;
    public final int kind;

    public ControllerEvent(ControllerImpl value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void invoke(Player.Listener listener) {
        listener.onAvailableCommandsChanged(value.mergedState);
    }
}
