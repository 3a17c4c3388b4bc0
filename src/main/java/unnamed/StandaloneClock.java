/*
 * Tracks a media position that advances with a Clock while running. baseUs holds the position as
 * of startMs, and each read adds the real time elapsed since then, scaled by the playback speed. A
 * speed change first folds the time run at the old speed into baseUs.
 */
package unnamed;


import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.MediaClock;

/**
 独立时钟，用于跟踪播放位置。
 */
public final class StandaloneClock implements MediaClock {

  public final Clock clock;

    public long baseUs;
  public PlaybackParameters playbackParameters;

  //时钟运行时为 true。
    public boolean running;
    /**
     * Clock time in ms from which elapsed time is counted; it is used only while running.
     */
    public long startMs;

    public StandaloneClock(Clock clock) {
        this.clock = clock;
        this.playbackParameters = PlaybackParameters.DEFAULT;
    }

    @Override
    public long getPositionUs() {
        // While running, this adds the time since startMs at the current speed. At speed 2
        // 2000, 250 ms elapsed adds 500000.
        long baseUs = this.baseUs;
        if (this.running) {
            long elapsed = this.clock.elapsedRealtime() - this.startMs;
            PlaybackParameters playbackParameters = this.playbackParameters;
            baseUs += (playbackParameters.speed == 1.0f)
                    ? Util.msToUs(elapsed)
                    : playbackParameters.getMediaTimeUsForPlayoutTimeMs(elapsed);
        }
        return baseUs;
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return this.playbackParameters;
    }

    /**
     * While running, startMs is reset as well, so time elapsed before the call is not added on top
     * of the new base.
     */
    public void setBasePosition(long basePositionUs) {
        this.baseUs = basePositionUs;
        if (this.running) {
            this.startMs = this.clock.elapsedRealtime();
        }
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters newPlaybackParameters) {
        // After 1 s running at speed 2, rebasing stores 2000000 us before the switch, so that gain
        // survives the new speed.
        if (this.running) {
            setBasePosition(getPositionUs());
        }
        this.playbackParameters = newPlaybackParameters;
    }

    /**
     * A second start is a no-op, so startMs does not move forward.
     */
    public void start() {
        if (!this.running) {
            this.startMs = this.clock.elapsedRealtime();
            this.running = true;
        }
    }
}
