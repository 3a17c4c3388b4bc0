/*
 * Applies media items with a start position to the session's player, then optionally prepares or
 * rewinds the player and starts playback, and finally finishes the controller's request. Prepare,
 * rewind and play are each guarded by isCommandAvailable, so a player that lacks a command skips
 * that step instead of failing.
 */
package unnamed;

import android.util.SparseBooleanArray;

public final class PlaybackRunnable implements Runnable {
    public final ListenerHost owner;
    /**
     * Controls the prepare-or-rewind step below.
     */
    public final boolean resumeWhenReady;
    /**
     * When true, play() is called after the items are set, if the player allows it.
     */
    public final boolean seekToStart;
    public final androidx.media3.session.MediaSession.ControllerInfo callback;
    public final androidx.media3.session.MediaSession.MediaItemsWithStartPosition track;

    public PlaybackRunnable(ListenerHost listenerHost, androidx.media3.session.MediaSession.MediaItemsWithStartPosition items, boolean resumeWhenReady, boolean seekToStart, androidx.media3.session.MediaSession.ControllerInfo callback) {
        this.owner = listenerHost;
        this.track = items;
        this.resumeWhenReady = resumeWhenReady;
        this.seekToStart = seekToStart;
        this.callback = callback;
    }

    @Override
    public final void run() {
        PlayerSession playerSession = ((MediaSessionLegacyStub) this.owner.holder).session;
        VolumeTarget player = playerSession.player;
        SessionUtil.applyItems(player, this.track);
        // The state is read after applyItems, so it reflects the player with its new items.
        int state = player.getPlaybackState();
        // Idle: prepare; ended: go back to the default position
        if (this.resumeWhenReady) {
            if (state == 1) {
                if (player.isCommandAvailable(2)) {
                    player.prepare();
                }
            } else if (state == 4 && player.isCommandAvailable(4)) {
                player.seekToDefaultPosition();
            }
        }
        if (this.seekToStart && player.isCommandAvailable(1)) {
            player.play();
        }
        SparseBooleanArray commandFlags = new SparseBooleanArray();
        for (int i : new int[]{31, 2}) {
            Checks.checkState(!false);
            commandFlags.append(i, true);
        }
        if (this.seekToStart) {
            Checks.checkState(!false);
            commandFlags.append(1, true);
        }
        Object listenerSetDebugLogger = ListenerDefaults.debugLogger;
        Checks.checkState(!false);
        // The request is finished last, after every player call above.
        playerSession.finishRequest(this.callback);
    }
}
