package unnamed;

import android.content.DialogInterface;

/**
 * A dialog button with an owner and an action (code 7: the watch party host resumes before every
 * member is ready: the sync wait ends, then the action runs).
 */
public final class ClickAction implements DialogInterface.OnClickListener {
    public final Object owner;
    public final Runnable action;
    public final int code;

    public ClickAction(Object owner, Runnable action, int code) {
        this.owner = owner;
        this.action = action;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner instanceof WatchPartySession) ((WatchPartySession) owner).stopSyncWait();
        action.run();
    }
}
