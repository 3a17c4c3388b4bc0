/*
 * Watches an ExoPlayer for a stall that persists. When playback is wanted but suppressed, it
 * records the reason and time and posts message 4 after delayMs. A later call that still finds the
 * same reason once delayMs has passed reports a PlaybackStallError. A new reason restarts the
 * timer, and leaving the condition cancels the message.
 */
package unnamed;

import android.os.SystemClock;

public final class BufferingWatchdog {

    public final StuckPlayerDetector playerRef;
    public final int delayMs;
    public boolean pending;
    public long startTimeMs;
    public int lastState;

    public BufferingWatchdog(StuckPlayerDetector playerRef, int delayMs) {
        this.playerRef = playerRef;
        this.delayMs = delayMs;
    }

    public final void scheduleRefresh() {
        StuckPlayerDetector playerRef = this.playerRef;
        androidx.media3.common.util.HandlerWrapper handler = (androidx.media3.common.util.HandlerWrapper) playerRef.handler;
        androidx.media3.exoplayer.ExoPlayer player = (androidx.media3.exoplayer.ExoPlayer) playerRef.player;
        int stallReason = player.getPlaybackSuppressionReason();
        // Stalled means play is requested, the state is neither STATE_IDLE (1) nor STATE_ENDED
        // (4), and suppression is neither NONE (0) nor transient audio focus loss (1).
        if (player.getPlayWhenReady() && player.getPlaybackState() != 1 && player.getPlaybackState() != 4 && stallReason != 0 && stallReason != 1) {
            long now = SystemClock.elapsedRealtime();
            if (this.pending && this.lastState == stallReason) {
                // Still stalled for the same reason: report once the delay has passed
                if (now - this.startTimeMs >= this.delayMs) {
                    // With delayMs 5000 and a stall first seen at 1000 ms, a call at 6000 ms gives
                    // 5000 >= 5000 and reports; pending stays set.
                    PlaybackStallError error = new PlaybackStallError(4, this.delayMs);
                    playerRef.report(error);
                }
                return;
            }
            this.pending = true;
            this.startTimeMs = now;
            this.lastState = stallReason;
            handler.removeMessages(4);
            handler.sendEmptyMessageDelayed(4, this.delayMs);
            return;
        }

        if (this.pending) {
            handler.removeMessages(4);
        }

        this.pending = false;
    }
}
