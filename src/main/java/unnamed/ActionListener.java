package unnamed;

/**
 * The detail screen's retry and back questions (VideoActivityCallback): retry what failed, and
 * whether the player fills the screen.
 */
public interface ActionListener {
    void handleBack();

    boolean isReady();
}
