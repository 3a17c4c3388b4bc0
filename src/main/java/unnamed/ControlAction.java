package unnamed;

import android.os.Bundle;

import androidx.media3.session.SessionCommand;

/**
 * A control PlaybackService passes to the screen showing the player, as a custom session command:
 * codes 14 previous episode, 15 next episode, 16 loop; or a named action such as "audio".
 */
public final class ControlAction {
    public static final String PREV = "prev";
    public static final String NEXT = "next";
    public static final String LOOP = "loop";
    public static final String AUDIO = "audio";

    public final String action;

    public ControlAction(int code) {
        this(code == 14 ? PREV : code == 15 ? NEXT : LOOP);
    }

    public ControlAction(String action) {
        this.action = action;
    }

    public SessionCommand command() {
        return new SessionCommand(action, Bundle.EMPTY);
    }
}
