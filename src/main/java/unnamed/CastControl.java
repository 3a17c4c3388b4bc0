package unnamed;

/**
 * The player's side of a running cast: the remote play/pause took effect, or a control failed
 * (a message to show).
 */
public interface CastControl {
    void onError(String message);

    void onTogglePlayback();
}
