/*
 * Runnable that delivers a watch-party error code to the given callback, or to the session's own
 * error notification when that callback is null. The constructor used decides the behaviour. The
 * one that takes the code before the callback also ends the join attempt, and it leaves the
 * session for a fixed set of codes.
 */
package unnamed;

public final class CallbackDispatcher implements Runnable {
    public final int action;
    public final WatchPartyCallback host;
    public final WatchPartySession result;
    public final String code;

    public CallbackDispatcher(WatchPartySession watchPartySession, WatchPartyCallback callback, String str) {
        // Action 1 only reports the error.
        this.action = 1;
        this.result = watchPartySession;
        this.host = callback;
        this.code = str;
    }

    public CallbackDispatcher(WatchPartySession watchPartySession, String str, WatchPartyCallback callback) {
        // Action 0 also resets joining and may leave the session.
        this.action = 0;
        this.result = watchPartySession;
        this.code = str;
        this.host = callback;
    }

    @Override
    public final void run() {
        int i2 = this.action;
        String str = this.code;
        WatchPartyCallback callback = this.host;
        WatchPartySession watchPartySession = this.result;
        switch (i2) {
            case 0:
                watchPartySession.joining = false;
                // Each of these five codes makes the session leave before the error is reported;
                // any other code only resets joining.
                if ("room_not_found".equals(str) || "room_token_invalid".equals(str) || "member_removed".equals(str) || "room_closed".equals(str) || "watch_party_disabled".equals(str)) {
                    watchPartySession.leave();
                }
                if (callback != null) {
                    callback.onError(str);
                    return;
                } else {
                    watchPartySession.notifyError(str);
                    return;
                }
            default:
                if (callback != null) {
                    callback.onError(str);
                    return;
                } else {
                    watchPartySession.notifyError(str);
                    return;
                }
        }
    }
}
