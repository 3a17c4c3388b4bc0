package unnamed;

import android.os.SystemClock;

/**
 独立时钟，用于跟踪播放位置。
 */
public final class StandaloneClock implements Clock {

  public final HandlerFactory clock;

    public long baseUs;
  public PlaybackParameters playbackParameters;

  //时钟运行时为 true。
    public boolean running;
    public long startMs;

    public StandaloneClock(HandlerFactory clock) {
        this.clock = clock;
        this.playbackParameters = PlaybackParameters.DEFAULT;
    }

    @Override
    public long getPositionUs() {
        // While running, this adds the time since startMs at the current speed. With scaledUsPerMs
        // 2000, 250 ms elapsed adds 500000.
        long baseUs = this.baseUs;
        if (this.running) {
            long elapsed = SystemClock.elapsedRealtime() - this.startMs;
            PlaybackParameters playbackParameters = this.playbackParameters;
            baseUs += (playbackParameters.speed == 1.0f)
                    ? MediaUtil.msToUs(elapsed)
                    : elapsed * playbackParameters.scaledUsPerMs;
        }
        return baseUs;
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return this.playbackParameters;
    }

    public void setBasePosition(long basePositionUs) {
        this.baseUs = basePositionUs;
        if (this.running) {
            this.startMs = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters newPlaybackParameters) {
        // Rebase first so time already elapsed keeps the old speed and the position does not jump.
        if (this.running) {
            setBasePosition(getPositionUs());
        }
        this.playbackParameters = newPlaybackParameters;
    }

    public void start() {
        // Repeat calls keep the original startMs.
        if (!this.running) {
            this.startMs = SystemClock.elapsedRealtime();
            this.running = true;
        }
    }
}
