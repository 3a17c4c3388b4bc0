package unnamed;

/**
 * Work the legacy session runs for a remote caller; kind 0 toggles play and pause (a media key).
 */
public final class HolderTask implements Runnable {
    public final MediaSessionLegacyStub holder;
    public final int kind;

    public HolderTask(MediaSessionLegacyStub holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        VolumeTarget player = holder.session == null ? null : holder.session.player;
        if (player == null) return;
        if (player.isPlaying()) player.pause();
        else player.play();
    }
}
