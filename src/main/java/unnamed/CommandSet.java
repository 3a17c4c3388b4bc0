package unnamed;

/**
 * The session commands a controller may send (media3 SessionCommands); EMPTY while disconnected.
 */
public final class CommandSet {
    public static final CommandSet EMPTY = new CommandSet();
    public final CommandList commands = new CommandList();
}
