package unnamed;

import android.os.Bundle;

/**
 * A session command (media3 SessionCommand): a player command code, or code 0 with a custom
 * action and its extras.
 */
public final class CustomCommand {
    public final int code;
    public final String action;
    public final Bundle extras;

    public CustomCommand(String action, Bundle extras) {
        this.code = 0;
        this.action = action;
        this.extras = extras;
    }
}
