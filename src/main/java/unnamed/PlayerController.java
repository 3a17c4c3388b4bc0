package unnamed;

/**
 * A player's internal state as the observers it registers with the system reach it: whether it
 * was released, and the value changes they report (value, what kind of value, and the player
 * event code it is reported under), handed to the player's change handler.
 */
public final class PlayerController {
    public volatile boolean released;
    public final Handler changeHandler;

    public PlayerController(Handler changeHandler) {
        this.changeHandler = changeHandler;
    }

    public void onValueChanged(int value, int kind, int eventCode) {
        changeHandler.onValueChanged(value, kind, eventCode);
    }

    /** Applies a reported value change to the player. */
    public interface Handler {
        void onValueChanged(int value, int kind, int eventCode);
    }
}
