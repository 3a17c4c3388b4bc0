package unnamed;

/** A media controller's caller: impl holds its package name (name), pid (start) and uid (end). */
public final class RemoteUser {
    public final TrackKey impl;

    public RemoteUser(TrackKey impl) {
        this.impl = impl;
    }
}
