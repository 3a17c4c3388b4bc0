/*
 * Joins or rejoins a watch-party room in two steps, chosen by kind. A non-zero kind calls the
 * /reconnect/ endpoint with the room code and token and wraps the reply in a new WatchPartyRoom.
 * It then posts a kind-0 task to the session's main handler, or a CallbackDispatcher with the
 * error message on failure. Kind 0 checks the protocol version and installs the room as the
 * session. It then resets playback and sync state from the room, reopens the WebSocket at the
 * room's ws_url and notifies the controller, the session and the callback.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import okhttp3.Request;
import okhttp3.WebSocket;

import org.json.JSONObject;

public final class RoomSocketTask implements Runnable {
    public final int kind;
    public final WatchPartyCallback callback;
    public final WatchPartyRoom response;
    public final WatchPartySession owner;

    public RoomSocketTask(WatchPartySession owner, WatchPartyRoom response, WatchPartyCallback callback, int action) {
        this.kind = action;
        this.owner = owner;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int action = this.kind;
        WatchPartyCallback callback = this.callback;
        WatchPartyRoom response = this.response;
        WatchPartySession owner = this.owner;
        switch (action) {
            case 0:
                VoiceChatManager roomController = owner.roomController;
                // joining is cleared first, so it is reset even when the version check below
                // rejects the room.
                owner.joining = false;
                // watch_protocol on the response takes priority, then the room's protocol_version,
                // then 1. A room with neither is therefore rejected as needing an upgrade.
                int protocolVersion = ((JSONObject) response.holder).optInt(
                        "watch_protocol",
                        response.getRoom().optInt("protocol_version", 1)
                );
                if (protocolVersion != 2) {
                    // The upgrade error goes to the callback when there is one, otherwise to the
                    // session's own error notification, never to both.
                    if (callback != null) {
                        callback.onError("watch_client_upgrade_required");
                        return;
                    }
                    owner.notifyError("watch_client_upgrade_required");
                    return;
                }
                WatchPartyRoom previous = owner.session;
                // The controller is reset only when moving from one room code to a different one;
                // a first join or a rejoin of the same code keeps it.
                if (previous != null && !TextUtils.equals(previous.getRoomCode(), response.getRoomCode())) {
                    roomController.reset();
                }
                owner.session = response;
                response.saveSession();
                JSONObject state = owner.session.getRoom().optJSONObject("playback");
                owner.serverState = state;
                // The revision falls back to 0 when the room has no playback object.
                owner.revision = state == null ? 0L : state.optLong("revision");
                if (owner.serverState != null) {
                    owner.updateServerClock(owner.serverState.optLong("server_time_ms"));
                }
                owner.danmakuEnabled = false;
                owner.resetSyncState();
                // replace any open socket with one for the joined room
                MessageSender socketClient = owner.socketClient;
                String wsUrl = ((JSONObject) owner.session.holder).optString("ws_url");
                // closed stays true only while the old socket is closed with code 1000 (normal
                // closure). It is cleared before the new socket opens.
                socketClient.closed = true;
                WebSocket current = socketClient.socket;
                if (current != null) {
                    current.close(1000, "client_close");
                }
                socketClient.socket = null;
                socketClient.closed = false;
                // The same MessageSender instance serves as the listener for the new socket.
                socketClient.socket = DefaultHolder.getClient().newWebSocket(new Request.Builder().url(wsUrl).build(), socketClient);
                // The controller is attached only after the session is set and the socket is
                // opening.
                roomController.attach(owner.session);
                owner.notifySession();
                if (callback != null) {
                    callback.onSuccess();
                }
                return;
            default:
                Handler handler = owner.mainHandler;
                String message;
                try {
                    WatchPartyRoom joinedRoom = new WatchPartyRoom(WatchApi.postWatch(
                            "/reconnect/",
                            WatchApi.commonParams()
                                    .put("room_code", response.getRoomCode())
                                    .put("room_token", ((JSONObject) response.holder).optString("room_token")),
                            false
                    ));
                    // On success the new room goes to a kind-0 task on the main handler, so all
                    // session updates happen on that handler's thread.
                    handler.post(new RoomSocketTask(owner, joinedRoom, callback, 0));
                    return;
                } catch (Exception exception) {
                    // Any exception from the request or from building the room becomes a message,
                    // which is posted with the callback to the main handler.
                    message = WatchPartySession.errorMessage(exception);
                }
                handler.post(new CallbackDispatcher(owner, message, callback));
        }
    }
}
