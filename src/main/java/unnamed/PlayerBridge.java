package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.Player;

import java.util.function.BooleanSupplier;

/**
 * What the watch party sees of the screen that plays (video or live): the player, the media it
 * plays (sourceRef.get) and how to load the room's media into it (sourceRef.onSessionUpdate), and
 * whether the user has locked the controls. The screen sets it as WatchPartySession.player.
 */
public final class PlayerBridge {
    public final PlayerRef playerRef;
    public final SourceListener sourceRef;
    public final BooleanSupplier lock;

    public PlayerBridge(PlayerRef playerRef, SourceListener sourceRef, BooleanSupplier lock) {
        this.playerRef = playerRef;
        this.sourceRef = sourceRef;
        this.lock = lock;
    }

    public boolean isPlaying() {
        Player player = playerRef.get();
        return player != null && player.isPlaying();
    }

    public boolean isBuffering() {
        Player player = playerRef.get();
        return player != null && player.getPlaybackState() == Player.STATE_BUFFERING;
    }

    public boolean isReady() {
        Player player = playerRef.get();
        return player != null && player.getPlaybackState() == Player.STATE_READY;
    }

    /** True once everything up to the end is buffered. */
    public boolean isFullyBuffered() {
        Player player = playerRef.get();
        return player != null && player.getBufferedPercentage() >= 100;
    }

    public boolean isLocked() {
        return lock.getAsBoolean();
    }

    public boolean hasMedia() {
        return sourceRef.get() != null;
    }

    /** Room commands are applied only while a player and its media are there. */
    public boolean isControllable() {
        return playerRef.get() != null && hasMedia();
    }

    public long getPositionMs() {
        Player player = playerRef.get();
        return player == null ? 0L : Math.max(0L, player.getCurrentPosition());
    }

    public long getBufferedPositionMs() {
        Player player = playerRef.get();
        return player == null ? 0L : Math.max(0L, player.getBufferedPosition());
    }

    /** 0 while the duration is unknown. */
    public long getDurationMs() {
        Player player = playerRef.get();
        long duration = player == null ? C.TIME_UNSET : player.getDuration();
        return duration == C.TIME_UNSET ? 0L : duration;
    }

    public float getSpeed() {
        Player player = playerRef.get();
        return player == null ? 1.0f : player.getPlaybackParameters().speed;
    }

    public void play() {
        Player player = playerRef.get();
        if (player != null) player.play();
    }

    public void pause() {
        Player player = playerRef.get();
        if (player != null) player.pause();
    }

    public void seekTo(long positionMs) {
        Player player = playerRef.get();
        if (player != null) player.seekTo(positionMs);
    }

    /** Tells the session's listeners (the panel) that this player's media or state changed. */
    public void refresh() {
        WatchPartySession.INSTANCE.notifySession();
    }
}
