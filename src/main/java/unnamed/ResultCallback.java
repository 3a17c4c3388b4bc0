/*
 * Receives a callback result together with the expected playlist Timeline.
 */
package unnamed;

public interface ResultCallback {

  void accept(CallbackResult result, androidx.media3.common.Timeline expectedPlaylistTimeline);
}
