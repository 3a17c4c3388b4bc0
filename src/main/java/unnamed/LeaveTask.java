package unnamed;

import org.json.JSONObject;

/**
 * Leaves a room on the session's executor. With notifyServer (the host closing the room) the
 * server is asked to close it first; a failure there does not keep this device in the room. The
 * local leave and the callback run on the main thread.
 */
public final class LeaveTask implements Runnable {
    public final WatchPartySession session;
    public final boolean notifyServer;
    public final WatchPartyRoom room;
    public final WatchPartyCallback callback;
    public final int kind;

    public LeaveTask(WatchPartySession session, boolean notifyServer, WatchPartyRoom room, WatchPartyCallback callback, int kind) {
        this.session = session;
        this.notifyServer = notifyServer;
        this.room = room;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (notifyServer) {
            try {
                WatchApi.postWatch("/close/", WatchApi.commonParams().put("room_code", room.getRoomCode())
                        .put("room_token", ((JSONObject) room.holder).optString("room_token")), true);
            } catch (Exception ignored) {
            }
        }
        session.mainHandler.post(new DispatchTask3(session, callback, 28));
    }
}
