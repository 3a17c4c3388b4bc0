package unnamed;

/** The legacy (platform MediaSession) side of a media session: the session core it serves. */
public final class PlayerHolder2 {
    public final PlayerSession session;

    public PlayerHolder2(PlayerSession session) {
        this.session = session;
    }
}
