package unnamed;

/**
 * Identifies the remote process of a media controller (package and uid) for legacy dispatch.
 */
public final class RemoteLink {
    public String packageName;
    public int uid;
}
