package unnamed;

/** A media session's binder stub as its observers reach it: the player the session drives. */
public final class PlayerHost {
    public final Object player;

    public PlayerHost(Object player) {
        this.player = player;
    }
}
