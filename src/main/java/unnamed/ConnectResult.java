package unnamed;

import androidx.media3.common.Player;

import com.google.common.collect.ImmutableList;

/**
 * A session's answer to a connecting controller (media3 MediaSession.ConnectionResult): the
 * commands it grants, and its own button lists when it has them (null means the defaults).
 */
public final class ConnectResult {
    public Object commands;
    public Player.Commands playerCommands = Player.Commands.EMPTY;
    public ImmutableList customItems;
    public ImmutableList extraItems;
}
