package unnamed;

/**
 * A new state for a session's state holder.
 */
public final class SessionUpdate {
    public Object value;
}
