/*
 * Stand-in for the app's backend (tests and local runs): a watch-party room kept in memory.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One watch-party room: code, host, members (at most 3) with their sockets, playback, media, chat
 * and the host's source offer. Callers hold the room's lock.
 */
final class Room {
    static final int MAX_MEMBERS = 3;
    static final int MAX_MESSAGES = 20;

    /** A person in the room; token is the room_token of the replies, socket the open room socket. */
    static final class Member {
        final Room room;
        final int id;
        final String nickname;
        final String token;
        String status = "offline";
        String playbackState = "";
        final JsonObject playbackInfo = new JsonObject();
        boolean micEnabled;
        boolean speaking;
        boolean buffering;
        /** Off the room: kicked, or a member who had left and whose seat a join took. */
        boolean removed;
        /** Its last socket ended with the client's own close. */
        boolean left;
        RoomSocket socket;

        Member(Room room, int id, String nickname, String token) {
            this.room = room;
            this.id = id;
            this.nickname = nickname;
            this.token = token;
        }

        JsonObject toJson() {
            JsonObject m = new JsonObject();
            m.addProperty("id", id);
            m.addProperty("nickname", nickname);
            m.addProperty("role", id == room.hostId ? "host" : "member");
            m.addProperty("status", status);
            m.addProperty("playback_state", playbackState);
            for (String key : playbackInfo.keySet()) {
                m.add(key, playbackInfo.get(key));
            }
            m.addProperty("mic_enabled", micEnabled);
            m.addProperty("speaking", speaking);
            m.addProperty("buffering", buffering);
            return m;
        }
    }

    final String code;
    final boolean allowSourceShare;
    int hostId;
    int nextId = 1;
    boolean closed;
    JsonObject media;
    String sourceUrlHash = "";
    String sourceName = "";
    JsonObject mediaSecret;
    JsonObject playback;
    JsonObject syncWait;
    JsonObject sourceOffer;
    final List<Member> members = new ArrayList<>();
    final Set<String> kickedTokens = new HashSet<>();
    final Deque<JsonObject> messages = new ArrayDeque<>();

    Room(String code, boolean allowSourceShare) {
        this.code = code;
        this.allowSourceShare = allowSourceShare;
    }

    Member add(String nickname, String token) {
        Member m = new Member(this, nextId++, nickname, token);
        members.add(m);
        return m;
    }

    /** Frees the seat of a member who left (not the host); false when every seat is taken. */
    boolean freeSeat() {
        if (members.size() < MAX_MEMBERS) return true;
        for (Member m : members) {
            if (m.left && m.socket == null && m.id != hostId) {
                m.removed = true;
                members.remove(m);
                BackendServer.log("room " + code + ": seat of " + m.nickname + " (left) freed");
                return true;
            }
        }
        return false;
    }

    Member byId(int id) {
        for (Member m : members) {
            if (m.id == id) return m;
        }
        return null;
    }

    Member byToken(String token) {
        for (Member m : members) {
            if (m.token.equals(token)) return m;
        }
        return null;
    }

    void setMedia(JsonObject media) {
        this.media = media;
        sourceUrlHash = Rooms.str(media, "source_url_hash");
        sourceName = Rooms.str(media, "source_name");
    }

    void addMessage(JsonObject message) {
        messages.addLast(message);
        while (messages.size() > MAX_MESSAGES) messages.removeFirst();
    }

    JsonObject toJson() {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("host_member_id", hostId);
        r.addProperty("protocol_version", 2);
        r.addProperty("allow_source_share", allowSourceShare);
        r.addProperty("source_url_hash", sourceUrlHash);
        r.addProperty("source_name", sourceName);
        r.add("media", media == null ? new JsonObject() : media.deepCopy());
        r.add("playback", playback.deepCopy());
        JsonArray list = new JsonArray();
        for (Member m : members) list.add(m.toJson());
        r.add("members", list);
        JsonArray chat = new JsonArray();
        for (JsonObject message : messages) chat.add(message.deepCopy());
        r.add("messages", chat);
        return r;
    }

    void send(Member to, JsonObject message) {
        if (to != null && to.socket != null) to.socket.sendJson(message);
    }

    /** Sends to every member with a socket except the one given (null: to all). */
    void broadcast(JsonObject message, Member except) {
        for (Member m : members) {
            if (m != except) send(m, message);
        }
    }

    /** Host only: tells the member it is removed, closes its socket and tells the others. */
    void kick(Member target) {
        target.removed = true;
        kickedTokens.add(target.token);
        members.remove(target);
        RoomSocket socket = target.socket;
        target.socket = null;
        target.status = "offline";
        if (socket != null) {
            socket.sendJson(Rooms.socketError("member_removed"));
            socket.end("member_removed");
        }
        broadcast(Rooms.leave(target), null);
        BackendServer.log("room " + code + ": " + target.nickname + " (member " + target.id + ") removed by the host");
    }

    /** Closes the room: room_closed to every socket, then the sockets. */
    void close() {
        closed = true;
        JsonObject message = new JsonObject();
        message.addProperty("type", "room_closed");
        for (Member m : members) {
            RoomSocket socket = m.socket;
            m.socket = null;
            m.status = "offline";
            if (socket != null) {
                socket.sendJson(message);
                socket.end("room_closed");
            }
        }
        BackendServer.log("room " + code + ": closed by the host");
    }
}
