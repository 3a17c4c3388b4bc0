package unnamed;

public final class StateUpdater
{
    public final ExoPlayerImplInternal player;

    public StateUpdater(final ExoPlayerImplInternal player) {
        this.player = player;
    }

    /**
     * Sends message 2 when dynamic scheduling is on, or else when offload scheduling is on; when
     * both are off nothing is sent.
     */
    public final void updateState() {
        final ExoPlayerImplInternal player = this.player;
        if (player.dynamicSchedulingEnabled) {
            // With dynamic scheduling, the wakeup listener must not be null.
            player.wakeupListener.getClass();
        }
        else if (!player.offloadSchedulingEnabled) {
            return;
        }
        player.handler.sendEmptyMessage(2);
    }
}
