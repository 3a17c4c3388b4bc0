/*
 * Detects when playback seems stuck at the end of the current period or ad. Each check reads the
 * player's position, finds where the current item ends, and either arms a timer for message 3 at
 * that end or reports an error. An error is posted only when the position is still at or past the
 * end, with the same period and ad indices, after intervalMs. The pending flag and the last-seen
 * uid and indices carry that state between checks.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

public final class ProgressUpdater {

  public final StuckPlayerDetector holder;
  public final int intervalMs;

  public Object lastPeriodUid;
  public int lastWindowIndex;
  public boolean pending;
  public int lastPeriodIndex;
  public long lastCheckTime;

  public ProgressUpdater(StuckPlayerDetector holder, int frequency) {
    this.holder = holder;
    this.intervalMs = frequency;
  }

  public final void checkPosition() {
    androidx.media3.common.Timeline.Period window = (androidx.media3.common.Timeline.Period) holder.period;
    androidx.media3.common.util.HandlerWrapper handler = (androidx.media3.common.util.HandlerWrapper) holder.handler;
    androidx.media3.exoplayer.ExoPlayer player = (androidx.media3.exoplayer.ExoPlayer) holder.player;
    androidx.media3.common.Timeline timeline = player.getCurrentTimeline();
    Object currentPeriodUid;
    // An empty timeline gives a null uid, so only the ad branch can set an end time.
    if (timeline.isEmpty()) {
      currentPeriodUid = null;
    } else {
      int currentPeriodIndex = player.getCurrentPeriodIndex();
      currentPeriodUid = timeline.getUidOfPeriod(currentPeriodIndex);
    }
    int currentPeriodIndex = player.getCurrentAdGroupIndex();
    int currentWindowIndex = player.getCurrentAdIndexInAdGroup();
    long contentPositionMs = player.getCurrentPosition();
    long adGroupTimeMs;
    // Outside an ad, the position is converted to a period-relative value and the end becomes the
    // period duration.
    if (currentPeriodUid != null && currentPeriodIndex == -1) {
      timeline.getPeriodByUid(currentPeriodUid, window);
      long positionInWindowMs = contentPositionMs - MediaUtil.usToMs(window.positionInWindowUs);
      contentPositionMs = positionInWindowMs;
      adGroupTimeMs = MediaUtil.usToMs(window.durationUs);
    } else if (currentPeriodIndex != -1) {
      long contentDurationMs = player.getDuration();
      adGroupTimeMs = contentDurationMs;
    } else {
      // This value disables both the stuck check and the rescheduling below.
      adGroupTimeMs = -9223372036854775807L;
    }
    boolean isPlaying = player.isPlaying();
    if (isPlaying && adGroupTimeMs != -9223372036854775807L && contentPositionMs >= adGroupTimeMs) {
      long now = SystemClock.elapsedRealtime();
      // Same period and ad position as the armed check: report only after intervalMs has passed
      // since it was armed, and keep the timer running.
      if (pending
          && Objects.equals(currentPeriodUid, lastPeriodUid)
          && currentPeriodIndex == lastPeriodIndex
          && currentWindowIndex == lastWindowIndex) {
        if (now - lastCheckTime >= intervalMs) {
          PlaybackStallError event = new PlaybackStallError(3, intervalMs);
          holder.report(event);
        }
      } else {
        // A first arrival at the end, or a change of period or ad, records the spot and re-arms
        // message 3 after intervalMs.
        pending = true;
        lastCheckTime = now;
        lastPeriodUid = currentPeriodUid;
        lastPeriodIndex = currentPeriodIndex;
        lastWindowIndex = currentWindowIndex;
        handler.removeMessages(3);
        handler.sendEmptyMessageDelayed(3, intervalMs);
      }
      return;
    }
    handler.removeMessages(3);
    if (isPlaying && adGroupTimeMs != -9223372036854775807L) {
      long delayMs = adGroupTimeMs - contentPositionMs;
      float currentPlaybackSpeed = player.getPlaybackParameters().speed;
      // The remaining time is scaled by playback speed and rounded up. For example, an end of
      // 10000 ms, a position of 7000 ms and speed 1.5 give 2000 ms; speed 0.75 gives 4000 ms.
      int delayTimeMs = (int) Math.ceil(delayMs / currentPlaybackSpeed);
      handler.sendEmptyMessageDelayed(3, delayTimeMs);
    }
    // Any path that is not at the end clears pending, so the next arrival starts a fresh interval.
    pending = false;
  }
}
