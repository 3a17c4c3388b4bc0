package unnamed;

import android.os.Handler;
import android.os.Message;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.HandlerWrapper;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;

/**
 * Watches a player for stalls: playback kept suppressed for one reason too long
 * (BufferingWatchdog, message 4) and playback running on past the end of its item
 * (ProgressUpdater, message 3). Both re-check on every player event and when their message
 * comes due. A stall stops the player and reports a timeout error to the listener.
 */
public final class StuckPlayerDetector implements Player.Listener, Handler.Callback {
    public final ExoPlayer player;
    public final Player.Listener listener;
    public final HandlerWrapper handler;
    public final Timeline.Period period = new Timeline.Period();
    private final BufferingWatchdog suppressed;
    private final ProgressUpdater playing;

    public StuckPlayerDetector(ExoPlayer player, Player.Listener listener, int suppressedTimeoutMs, int playingTimeoutMs) {
        this.player = player;
        this.listener = listener;
        this.handler = Clock.DEFAULT.createHandler(player.getApplicationLooper(), this);
        this.suppressed = new BufferingWatchdog(this, suppressedTimeoutMs);
        this.playing = new ProgressUpdater(this, playingTimeoutMs);
        player.addListener(this);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        suppressed.scheduleRefresh();
        playing.checkPosition();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 3) {
            playing.checkPosition();
        } else if (msg.what == 4) {
            suppressed.scheduleRefresh();
        } else {
            return false;
        }
        return true;
    }

    /** Stops the stuck player and hands the listener the timeout error. */
    public void report(PlaybackStallError error) {
        player.stop();
        listener.onPlayerError(ExoPlaybackException.createForUnexpected(error, PlaybackException.ERROR_CODE_TIMEOUT));
    }
}
