package unnamed;

/**
 * A factory of sessions (media3's DataSource.Factory role): StateHolder creates its sessions on top
 * of the upstream and cache-read factories it holds.
 */
public interface StateProvider {
    Session createSession();
}
