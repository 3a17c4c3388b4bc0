/*
 * Stand-in for the app's backend (tests and local runs): one watch-party room socket.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

import java.io.IOException;

/**
 * The socket of one room member, opened with the ticket of a room reply (a handshake with an
 * unknown ticket is refused). On open it sends the snapshot and the stored media secret, then
 * answers, relays or forwards each message by its type. NanoWSD runs each socket on its own
 * thread, so all room work holds the room's lock.
 */
final class RoomSocket extends NanoWSD.WebSocket {
    private static final long CONTROL_REQUEST_MS = 30000L;

    private final Room.Member member;
    private final Room room;
    /** The client's close frame was 1000 "client_close". */
    private volatile boolean clientClosed;

    RoomSocket(NanoHTTPD.IHTTPSession handshake, Room.Member member) {
        super(handshake);
        this.member = member;
        this.room = member == null ? null : member.room;
    }

    @Override
    public NanoHTTPD.Response getHandshakeResponse() {
        return member != null ? super.getHandshakeResponse()
                : Rooms.fail(NanoHTTPD.Response.Status.FORBIDDEN, "ws_ticket_invalid");
    }

    @Override
    protected void onOpen() {
        synchronized (room) {
            if (room.closed || member.removed) {
                sendJson(Rooms.socketError(room.closed ? "room_closed" : "member_removed"));
                end("refused");
                return;
            }
            RoomSocket old = member.socket;
            member.socket = this;
            if (old != null) old.end("replaced");
            member.status = "online";
            member.left = false;
            JsonObject snapshot = typed("snapshot");
            snapshot.add("room", room.toJson());
            if (room.syncWait != null) snapshot.add("sync_wait", room.syncWait.deepCopy());
            snapshot.addProperty("server_time_ms", System.currentTimeMillis());
            sendJson(snapshot);
            if (room.mediaSecret != null) {
                JsonObject secret = typed("media_secret");
                secret.add("media_secret", room.mediaSecret.deepCopy());
                sendJson(secret);
            }
            JsonObject join = typed("member_join");
            join.add("member", member.toJson());
            room.broadcast(join, member);
            log(member.nickname + " online (member " + member.id + ")");
        }
    }

    @Override
    protected void onClose(NanoWSD.WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
        if (member == null) return;
        synchronized (room) {
            if (member.socket != this) return;
            member.socket = null;
            member.status = "offline";
            member.left = clientClosed;
            room.broadcast(Rooms.leave(member), member);
            log(member.nickname + (clientClosed ? " closed its socket" : " dropped") + " (member " + member.id + ")");
        }
    }

    @Override
    protected void debugFrameReceived(NanoWSD.WebSocketFrame frame) {
        if (frame instanceof NanoWSD.WebSocketFrame.CloseFrame) {
            NanoWSD.WebSocketFrame.CloseFrame close = (NanoWSD.WebSocketFrame.CloseFrame) frame;
            clientClosed = close.getCloseCode() == NanoWSD.WebSocketFrame.CloseCode.NormalClosure
                    && "client_close".equals(close.getCloseReason());
        }
    }

    @Override
    protected void onMessage(NanoWSD.WebSocketFrame frame) {
        JsonObject message;
        try {
            JsonElement parsed = JsonParser.parseString(frame.getTextPayload());
            if (!parsed.isJsonObject()) return;
            message = parsed.getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        synchronized (room) {
            if (member.socket == this && !room.closed) handle(Rooms.str(message, "type"), message);
        }
    }

    @Override
    protected void onPong(NanoWSD.WebSocketFrame frame) {
    }

    @Override
    protected void onException(IOException e) {
        if (member != null) log("socket of member " + member.id + ": " + e);
    }

    private void handle(String type, JsonObject m) {
        boolean host = member.id == room.hostId;
        long now = System.currentTimeMillis();
        switch (type) {
            case "heartbeat": {
                JsonObject beat = typed("heartbeat");
                beat.addProperty("server_time_ms", now);
                sendJson(beat);
                return;
            }
            case "host_state": {
                if (!host) return;
                JsonObject playback = new JsonObject();
                playback.addProperty("playback_state", Rooms.str(m, "playback_state"));
                playback.addProperty("position_ms", Rooms.num(m, "position_ms"));
                playback.addProperty("duration_ms", Rooms.num(m, "duration_ms"));
                playback.addProperty("speed", Rooms.dbl(m, "speed", 1.0));
                playback.addProperty("revision", Math.max(Rooms.num(m, "revision"), Rooms.num(room.playback, "revision") + 1));
                playback.addProperty("server_time_ms", now);
                room.playback = playback;
                JsonObject relay = typed("host_state");
                for (String key : playback.keySet()) relay.add(key, playback.get(key));
                room.broadcast(relay, member);
                return;
            }
            case "member_playback_state": {
                member.playbackState = Rooms.str(m, "state");
                member.playbackInfo.addProperty("playback_provider", Rooms.str(m, "provider"));
                member.playbackInfo.addProperty("playback_error_code", Rooms.str(m, "error_code"));
                for (String key : new String[] {"position_ms", "buffered_position_ms", "buffer_ahead_ms"}) {
                    member.playbackInfo.addProperty(key, Rooms.num(m, key));
                }
                JsonObject relay = m.deepCopy();
                relay.addProperty("member_id", member.id);
                room.broadcast(relay, member);
                return;
            }
            case "chat_send": {
                JsonObject line = new JsonObject();
                line.addProperty("member_id", member.id);
                line.addProperty("nickname", member.nickname);
                line.addProperty("content", Rooms.str(m, "content"));
                room.addMessage(line);
                JsonObject chat = typed("chat_message");
                for (String key : line.keySet()) chat.add(key, line.get(key));
                room.broadcast(chat, null);
                if (Rooms.bool(m, "danmaku")) {
                    JsonObject danmaku = typed("room_danmaku");
                    for (String key : line.keySet()) danmaku.add(key, line.get(key));
                    room.broadcast(danmaku, null);
                }
                log("chat from " + member.nickname + ": " + Rooms.str(m, "content"));
                return;
            }
            case "control_request": {
                JsonObject request = m.deepCopy();
                request.addProperty("member_id", member.id);
                request.addProperty("nickname", member.nickname);
                request.addProperty("expires_at_ms", now + CONTROL_REQUEST_MS);
                room.send(room.byId(room.hostId), request);
                log(member.nickname + " asks the host: " + Rooms.str(m, "action"));
                return;
            }
            case "control_response": {
                if (!host) return;
                room.send(room.byId((int) Rooms.num(m, "member_id")), m.deepCopy());
                JsonObject command = Rooms.obj(m, "command");
                if (Rooms.bool(m, "accepted") && command != null) {
                    JsonObject playback = typed("playback_command");
                    for (String key : new String[] {"action", "position_ms", "speed", "target"}) {
                        if (command.has(key)) playback.add(key, command.get(key).deepCopy());
                    }
                    room.broadcast(playback, member);
                }
                return;
            }
            case "media_change": {
                JsonObject media = Rooms.obj(m, "media");
                if (!host || media == null) return;
                room.setMedia(media.deepCopy());
                JsonObject secret = Rooms.obj(m, "media_secret");
                room.mediaSecret = secret == null ? null : secret.deepCopy();
                JsonObject change = typed("media_change");
                change.add("media", media.deepCopy());
                room.broadcast(change, member);
                if (secret != null) {
                    JsonObject relay = typed("media_secret");
                    relay.add("media_secret", secret.deepCopy());
                    room.broadcast(relay, member);
                }
                log("media changed to " + Rooms.str(media, "title") + " " + Rooms.str(media, "episode"));
                return;
            }
            case "media_secret": {
                JsonObject secret = Rooms.obj(m, "media_secret");
                if (!host || secret == null) return;
                room.mediaSecret = secret.deepCopy();
                JsonObject relay = typed("media_secret");
                relay.add("media_secret", secret.deepCopy());
                room.broadcast(relay, member);
                return;
            }
            case "source_offer": {
                if (!host) return;
                room.sourceOffer = m.deepCopy();
                log("source offered: " + Rooms.str(m, "source_name"));
                return;
            }
            case "source_request": {
                JsonObject offer = room.sourceOffer;
                long expires = Rooms.num(offer, "expires_at");
                String refusal = !room.allowSourceShare ? "watch_source_share_disabled"
                        : offer == null || !Rooms.str(offer, "source_url_hash").equals(Rooms.str(m, "source_url_hash"))
                        ? "watch_source_request_denied"
                        : expires > 0 && expires < now ? "watch_source_grant_expired" : null;
                if (refusal != null) {
                    sendJson(Rooms.socketError(refusal));
                    log(member.nickname + " asked for the source: " + refusal);
                    return;
                }
                JsonObject grant = typed("source_grant");
                for (String key : new String[] {"source_url", "source_name", "source_url_hash"}) {
                    grant.addProperty(key, Rooms.str(offer, key));
                }
                grant.addProperty("expires_at", expires);
                sendJson(grant);
                log(member.nickname + " got the source " + Rooms.str(offer, "source_name"));
                return;
            }
            case "sync_wait": {
                if (!host) return;
                JsonObject wait = new JsonObject();
                wait.addProperty("active", Rooms.bool(m, "active"));
                JsonElement ids = m.get("member_ids");
                wait.add("member_ids", ids != null && ids.isJsonArray() ? ids.deepCopy() : new JsonArray());
                wait.addProperty("anchor_position_ms", Rooms.num(m, "anchor_position_ms"));
                room.syncWait = wait;
                JsonObject relay = typed("sync_wait");
                for (String key : wait.keySet()) relay.add(key, wait.get(key).deepCopy());
                room.broadcast(relay, member);
                return;
            }
            case "host_choosing": {
                if (host) room.broadcast(typed("host_choosing"), member);
                return;
            }
            case "voice_offer":
            case "voice_answer":
            case "voice_ice": {
                Room.Member target = room.byId((int) Rooms.num(m, "target_member_id"));
                if (target == null || target == member) return;
                JsonObject forward = m.deepCopy();
                forward.remove("target_member_id");
                forward.addProperty("from_member_id", member.id);
                room.send(target, forward);
                return;
            }
            case "voice_state": {
                member.micEnabled = Rooms.bool(m, "mic_enabled");
                member.speaking = Rooms.bool(m, "speaking");
                member.buffering = Rooms.bool(m, "buffering");
                JsonObject relay = typed("voice_state");
                relay.addProperty("member_id", member.id);
                relay.addProperty("mic_enabled", member.micEnabled);
                relay.addProperty("speaking", member.speaking);
                relay.addProperty("buffering", member.buffering);
                room.broadcast(relay, member);
                return;
            }
            case "voice_failure":
                log("voice failed for " + member.nickname + " (member " + member.id + ")");
                return;
            case "member_mute": {
                if (host) room.broadcast(m.deepCopy(), member);
                return;
            }
            case "member_kick": {
                Room.Member target = room.byId((int) Rooms.num(m, "member_id"));
                if (host && target != null && target != member) room.kick(target);
                return;
            }
            default:
                log("message of unknown type '" + type + "' from member " + member.id);
        }
    }

    void sendJson(JsonObject message) {
        if (!isOpen()) return;
        try {
            send(message.toString());
        } catch (IOException e) {
            log("send to member " + member.id + " failed: " + e);
        }
    }

    void end(String reason) {
        try {
            close(NanoWSD.WebSocketFrame.CloseCode.NormalClosure, reason, false);
        } catch (IOException ignored) {
        }
    }

    private void log(String line) {
        BackendServer.log("room " + room.code + ": " + line);
    }

    private static JsonObject typed(String type) {
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        return message;
    }
}
