package unnamed;

/**
 * Holds the driver that opens the connections code runs on.
 */
public final class SessionOwner {
    public final DatabaseDriver sessions;

    public SessionOwner(DatabaseDriver sessions) {
        this.sessions = sessions;
    }
}
