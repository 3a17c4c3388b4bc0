package unnamed;

import androidx.media3.common.Player;

/**
 * A connected controller's record: the session and player commands it may use, and the sequence
 * numbers of the replies sent to it.
 */
public final class ControllerEntry {
    public Object commands;
    public Player.Commands playerCommands;
    public int sequence;

    public int nextSequence() {
        return sequence++;
    }
}
