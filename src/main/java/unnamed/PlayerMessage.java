/*
 * One-shot message to a player's internal thread. send marks it sent and queues it as message 14
 * on the player's handler; if the player is released or its playback thread has died, send logs
 * and signals waiting threads instead.
 */
package unnamed;

import android.os.Looper;

import androidx.media3.common.Timeline;
import androidx.media3.common.util.Assertions;

public final class PlayerMessage {
    public final androidx.media3.exoplayer.PlayerMessage.Target target;
    public final ExoPlayerImplInternal player;
    public boolean sent;
    public final Looper looper;
    public Object payload;
    public int messageType;

    public PlayerMessage(ExoPlayerImplInternal sender, androidx.media3.exoplayer.PlayerMessage.Target target, Timeline timeline, int defaultMediaItemIndex, Looper looper) {
        this.player = sender;
        this.target = target;
        this.looper = looper;
    }

    /**
     * notifyAll wakes every thread blocked in wait() on this message's monitor.
     */
    public final synchronized void signal(boolean processed) {
        notifyAll();
    }

    public final void send() {
        // A second send throws IllegalStateException.
        Assertions.checkState(!sent);
        sent = true;
        ExoPlayerImplInternal player = this.player;
        if (player.released || !player.playbackLooper.getThread().isAlive()) {
            androidx.media3.common.util.Log.w("ExoPlayerImplInternal", "Ignoring messages sent after release.");
            signal(false);
        } else {
            player.handler.obtainMessage(14, this).sendToTarget();
        }
    }
}
