package unnamed;

/**
 * A media controller as a session's stub sees it: its callback link, the interface version it
 * speaks, and its remote process for legacy dispatch.
 */
public final class ConnectedController {
    public ControllerLink link;
    public int version;
    public RemoteLink remote;
}
