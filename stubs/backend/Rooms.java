/*
 * Stand-in for the app's backend (tests and local runs): the watch-party rooms. Every reply is
 * computed from the rooms kept in memory; the room sockets are in RoomSocket.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The watch-party rooms: create, join, reconnect and close over HTTP (the room reply with a
 * one-use socket ticket in ws_url), and the room sockets those tickets open.
 */
public final class Rooms {
    private static final String CODE_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, Room> rooms = new ConcurrentHashMap<>();
    private final Map<String, Room.Member> tickets = new ConcurrentHashMap<>();

    /** action: create | join | reconnect | close; body: the request JSON. */
    public NanoHTTPD.Response http(String action, JsonObject body, String user, String nickname,
            String socketBase) {
        if (body == null) body = new JsonObject();
        if (!"close".equals(action) && num(body, "watch_protocol") != 2) {
            return fail(NanoHTTPD.Response.Status.BAD_REQUEST, "watch_client_upgrade_required");
        }
        switch (action) {
            case "create":
                return create(body, user, nickname, socketBase);
            case "join":
                return join(body, user, nickname, socketBase);
            case "reconnect":
                return reconnect(body, socketBase);
            case "close":
                return close(body);
            default:
                return fail(NanoHTTPD.Response.Status.NOT_FOUND, "not_found");
        }
    }

    /** A socket for a handshake whose URI/params carry the ticket that ws_url holds. */
    public NanoWSD.WebSocket openSocket(NanoHTTPD.IHTTPSession handshake) {
        List<String> values = handshake.getParameters().get("ticket");
        Room.Member member = values == null || values.isEmpty() ? null : tickets.remove(values.get(0));
        if (member == null) BackendServer.log("room socket refused: unknown ticket");
        return new RoomSocket(handshake, member);
    }

    private NanoHTTPD.Response create(JsonObject body, String user, String nickname, String socketBase) {
        if (user == null) return fail(NanoHTTPD.Response.Status.UNAUTHORIZED, "missing_token");
        JsonObject media = obj(body, "media");
        if (media == null || media.size() == 0) {
            return fail(NanoHTTPD.Response.Status.BAD_REQUEST, "watch_media_required");
        }
        JsonObject playback = new JsonObject();
        playback.addProperty("playback_state", body.has("playback_state") ? str(body, "playback_state") : "paused");
        playback.addProperty("position_ms", num(body, "position_ms"));
        playback.addProperty("duration_ms", num(body, "duration_ms"));
        playback.addProperty("speed", dbl(body, "speed", 1.0));
        playback.addProperty("revision", 0);
        playback.addProperty("server_time_ms", System.currentTimeMillis());
        Room room;
        Room.Member host;
        do {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) code.append(CODE_CHARS.charAt(RANDOM.nextInt(CODE_CHARS.length())));
            room = new Room(code.toString(), bool(body, "allow_source_share"));
            room.setMedia(media.deepCopy());
            room.playback = playback;
            host = room.add(nickname == null ? user : nickname, newToken());
            room.hostId = host.id;
        } while (rooms.putIfAbsent(room.code, room) != null);
        synchronized (room) {
            BackendServer.log("room " + room.code + ": created by " + user + " (member " + host.id + ", "
                    + str(media, "title") + ")");
            return reply(room, host, socketBase);
        }
    }

    private NanoHTTPD.Response join(JsonObject body, String user, String nickname, String socketBase) {
        String code = str(body, "room_code");
        if (!code.matches("[A-Z0-9]{6}")) return fail(NanoHTTPD.Response.Status.BAD_REQUEST, "room_code_invalid");
        Room room = rooms.get(code);
        if (room == null) return fail(NanoHTTPD.Response.Status.NOT_FOUND, "room_not_found");
        synchronized (room) {
            if (room.closed) return fail(NanoHTTPD.Response.Status.GONE, "room_closed");
            String name = user != null ? (nickname == null ? user : nickname) : str(body, "nickname").trim();
            int length = name.codePointCount(0, name.length());
            if (user == null && (length < 2 || length > 16)) {
                return fail(NanoHTTPD.Response.Status.BAD_REQUEST, "nickname_length_invalid");
            }
            if (!room.freeSeat()) return fail(NanoHTTPD.Response.Status.CONFLICT, "room_full");
            Room.Member member = room.add(name, newToken());
            BackendServer.log("room " + code + ": " + name + " joined (member " + member.id + ")");
            return reply(room, member, socketBase);
        }
    }

    private NanoHTTPD.Response reconnect(JsonObject body, String socketBase) {
        Room room = rooms.get(str(body, "room_code"));
        if (room == null) return fail(NanoHTTPD.Response.Status.NOT_FOUND, "room_not_found");
        synchronized (room) {
            if (room.closed) return fail(NanoHTTPD.Response.Status.GONE, "room_closed");
            String token = str(body, "room_token");
            if (room.kickedTokens.contains(token)) return fail(NanoHTTPD.Response.Status.FORBIDDEN, "member_removed");
            Room.Member member = room.byToken(token);
            if (member == null) return fail(NanoHTTPD.Response.Status.FORBIDDEN, "room_token_invalid");
            BackendServer.log("room " + room.code + ": " + member.nickname + " reconnects (member " + member.id + ")");
            return reply(room, member, socketBase);
        }
    }

    private NanoHTTPD.Response close(JsonObject body) {
        Room room = rooms.get(str(body, "room_code"));
        if (room == null) return fail(NanoHTTPD.Response.Status.NOT_FOUND, "room_not_found");
        synchronized (room) {
            Room.Member member = room.byToken(str(body, "room_token"));
            if (member == null || member.id != room.hostId) {
                return fail(NanoHTTPD.Response.Status.FORBIDDEN, "room_token_invalid");
            }
            if (!room.closed) room.close();
            JsonObject ok = new JsonObject();
            ok.addProperty("ok", true);
            return json(NanoHTTPD.Response.Status.OK, ok);
        }
    }

    /** The room reply of create, join and reconnect, with a new socket ticket. */
    private NanoHTTPD.Response reply(Room room, Room.Member member, String socketBase) {
        String ticket = newToken();
        tickets.put(ticket, member);
        JsonObject r = new JsonObject();
        r.addProperty("ok", true);
        r.addProperty("watch_protocol", 2);
        r.addProperty("member_id", member.id);
        r.addProperty("room_token", member.token);
        r.addProperty("ws_url", socketBase + "/ws?ticket=" + ticket);
        r.addProperty("invite_url", "tvboxmobile://watch/" + room.code);
        r.addProperty("voice_enabled", true);
        r.addProperty("turn_available", false);
        r.add("ice_servers", new JsonArray());
        if (room.mediaSecret != null) r.add("media_secret", room.mediaSecret.deepCopy());
        r.add("room", room.toJson());
        return json(NanoHTTPD.Response.Status.OK, r);
    }

    private static String newToken() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) s.append(String.format("%02x", b));
        return s.toString();
    }

    static NanoHTTPD.Response json(NanoHTTPD.Response.IStatus status, JsonObject body) {
        return NanoHTTPD.newFixedLengthResponse(status, "application/json; charset=utf-8", body.toString());
    }

    static NanoHTTPD.Response fail(NanoHTTPD.Response.IStatus status, String code) {
        JsonObject body = new JsonObject();
        body.addProperty("ok", false);
        body.addProperty("error", code);
        return json(status, body);
    }

    /** The socket message {type:error, code}. */
    static JsonObject socketError(String code) {
        JsonObject message = new JsonObject();
        message.addProperty("type", "error");
        message.addProperty("code", code);
        return message;
    }

    static JsonObject leave(Room.Member member) {
        JsonObject message = new JsonObject();
        message.addProperty("type", "member_leave");
        message.addProperty("member_id", member.id);
        return message;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    static long num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        try {
            return e != null && e.isJsonPrimitive() ? e.getAsLong() : 0L;
        } catch (NumberFormatException ex) {
            return 0L;
        }
    }

    static double dbl(JsonObject o, String key, double fallback) {
        JsonElement e = o == null ? null : o.get(key);
        try {
            return e != null && e.isJsonPrimitive() ? e.getAsDouble() : fallback;
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }
}
