package unnamed;

import android.content.DialogInterface;

/**
 * "Spectate" of the player's source-missing prompt: tells the room this member watches without
 * playing.
 */
public final class WatchDialogAction implements DialogInterface.OnClickListener {
    public final Object host;
    public final MediaSecret state;
    public final int mode;

    public WatchDialogAction(Object host, MediaSecret state, int mode) {
        this.host = host;
        this.state = state;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WatchPartySession.INSTANCE.sendPlaybackState("spectating", state.getCloudProvider(), "watch_source_missing");
    }
}
