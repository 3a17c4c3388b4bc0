package unnamed;

import android.os.Looper;

import androidx.media3.common.util.HandlerWrapper;

/**
 * The playback-thread state of a player that its message and wakeup parts read: whether it is
 * released, its playback looper, and the handler on that looper that takes its work messages
 * (2 runs a work cycle, 14 delivers a {@link PlayerMessage}).
 */
public final class ExoPlayerImplInternal {
    public boolean released;
    public Looper playbackLooper;
    public HandlerWrapper handler;
    /** Whether work cycles are scheduled on renderer wakeups; then wakeupListener is set. */
    public boolean dynamicSchedulingEnabled;
    public Object wakeupListener;
    /** Whether audio offload lets the player sleep between work cycles. */
    public boolean offloadSchedulingEnabled;
}
