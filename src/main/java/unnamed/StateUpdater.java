package unnamed;

public final class StateUpdater
{
    public final ln0 player;

    public StateUpdater(final ln0 player) {
        this.player = player;
    }

    /**
     * Sends e(2) when N is set, or else when d0 is set; when both are false nothing is sent.
     */
    public final void updateState() {
        final ln0 player = this.player;
        if (player.N) {
            // When N is set, M must not be null.
            player.M.getClass();
        }
        else if (!player.d0) {
            return;
        }
        player.r.e(2);
    }
}
