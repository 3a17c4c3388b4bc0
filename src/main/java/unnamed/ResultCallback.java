package unnamed;

/**
 * Receives a result along with the expected playlist timeline.
 */
public interface ResultCallback {

  void accept(CallbackResult result, BaseTimeline expectedPlaylistTimeline);
}
