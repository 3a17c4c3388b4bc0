package unnamed;

/**
 * The cache of a session that is not yet ready, made from the session settings.
 */
public final class SessionCache {
    public final SessionConfig config;

    public SessionCache(SessionConfig config) {
        this.config = config;
    }
}
