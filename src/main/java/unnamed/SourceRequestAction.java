package unnamed;

import android.content.DialogInterface;

/**
 * "Request source" of the source-missing prompt (watch-party screen or player): asks the host to
 * share its source with this member.
 */
public final class SourceRequestAction implements DialogInterface.OnClickListener {
    public final Object host;
    public final int mode;

    public SourceRequestAction(Object host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WatchPartySession.INSTANCE.requestSource();
    }
}
