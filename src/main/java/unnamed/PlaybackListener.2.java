package unnamed;

/**
 * Told when playback ends, either normally or with an error message.
 */
public interface PlaybackListener {

    void onComplete();

    void onError(String message);
}
