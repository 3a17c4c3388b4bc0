package unnamed;

import android.view.View;

/**
 * Buttons of the watch-party panel that act on the session: 0 retry voice (all peers are offered
 * again), 1 copy the room code.
 */
public final class SessionClickListener implements View.OnClickListener {
    public final WatchPartySession session;
    public final int code;

    public SessionClickListener(WatchPartySession session, int code) {
        this.session = session;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        if (!session.hasSession()) return;
        if (code == 0) {
            VoiceChatManager voice = session.roomController;
            voice.pendingRetries.clear();
            voice.stop();
            voice.start(session.session);
        } else {
            ClipboardHelper.copy(session.session.getRoomCode());
        }
    }
}
