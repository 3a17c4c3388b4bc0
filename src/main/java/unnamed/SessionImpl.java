package unnamed;

/**
 * A created session: its settings, the underlying session (if any), its tracker, its cache (while
 * not ready) and the state it started in.
 */
public final class SessionImpl extends Session {
    public final SessionConfig config;
    public final Session session;
    public final Object tracker;
    public final SessionCache cache;
    public final int state;

    public SessionImpl(SessionConfig config, Session session, Object tracker, SessionCache cache, int state) {
        this.config = config;
        this.session = session;
        this.tracker = tracker;
        this.cache = cache;
        this.state = state;
    }
}
