package unnamed;


import com.tornerix.android.tv.watchparty.WatchPartyActivity;

/**
 * Two roles chosen by kind. Kind 0: the watch-party screen's result of joining, reconnecting or
 * leaving (clears the busy join button, shows an error). Kind 1: the reconnect of a saved room,
 * run on the session's executor.
 */
public final class JoinCallback implements Runnable, WatchPartyCallback {
    public final int kind;
    public final Object target;
    public final WatchPartyRoom room;
    public final WatchPartyCallback listener;

    public JoinCallback(WatchPartyActivity activity) {
        this.kind = 0;
        this.target = activity;
        this.room = null;
        this.listener = null;
    }

    public JoinCallback(WatchPartySession session, WatchPartyRoom room, WatchPartyCallback listener, int kind) {
        this.kind = kind;
        this.target = session;
        this.room = room;
        this.listener = listener;
    }

    @Override
    public void run() {
        new RoomSocketTask((WatchPartySession) target, room, listener, 1).run();
    }

    @Override
    public void onSuccess() {
        WatchPartyActivity activity = (WatchPartyActivity) target;
        activity.setJoinLoading(false);
        activity.updateUi();
    }

    @Override
    public void onError(String code) {
        WatchPartyActivity activity = (WatchPartyActivity) target;
        activity.setJoinLoading(false);
        activity.updateUi();
        MediaSecret.showToast(WatchPartyActivity.getErrorMessage(code));
    }
}
