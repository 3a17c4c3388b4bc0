package unnamed;

/** The player's listener for its renderers' events: it hands them to the player's collector. */
public final class PlayerComponentListener {
    public final PlayerCore player;

    public PlayerComponentListener(PlayerCore player) {
        this.player = player;
    }
}
