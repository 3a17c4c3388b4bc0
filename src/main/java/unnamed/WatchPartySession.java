/*
 * Holds the single watch-party state for the app, reached through INSTANCE: the joined room, its
 * connection, the local player binding and the sync bookkeeping. The host reports its playback as
 * host_state messages with rising revisions. Other members feed the server's state into
 * syncPlayer, which seeks, nudges speed or toggles play to follow it using a server clock offset.
 * A sync wait lets the host pause until listed members report ready: startSyncWait or
 * applySyncWait fills the set, onMemberReady drains it and stopSyncWait ends it. Outgoing JSON
 * goes through socketClient, listeners hear of changes, and the room is saved in a preference and
 * restored at construction.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fengshao.android.inbox.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;
import androidx.appcompat.app.AlertDialog;

public final class WatchPartySession {
    /**
     * Built eagerly when the class loads, so the preference reads in the constructor run at that
     * moment.
     */
    public static final WatchPartySession INSTANCE = new WatchPartySession();
    public boolean awaitingResume;
    /**
     * Latest member_playback_state built while disconnected; each new one replaces the last, and
     * leave drops it.
     */
    public JSONObject pendingState;
    public boolean danmakuEnabled;
    /**
     * Set when a join is queued; further joins are ignored while it stays true.
     */
    public boolean joining;
    /**
     * Each of these is on only when its stored preference equals 1.
     */
    public volatile boolean featureEnabled;
    public volatile boolean voiceEnabled;
    public WatchPartyRoom session;
    public boolean lastBuffering;
    public final Handler mainHandler;
    /**
     * Copy-on-write, so a listener can add or remove itself while a notify loop iterates over its
     * snapshot.
     */
    public final CopyOnWriteArrayList listeners;
    public final MessageSender socketClient;
    public final VoiceChatManager roomController;
    public final SessionTask pollTask;
    public final SessionTask resyncTask;
    public boolean connected;
    /**
     * Last playback state received from the server; syncPlayer reads position_ms, speed,
     * playback_state and server_time_ms from it.
     */
    public JSONObject serverState;
    /**
     * Highest revision this host has sent; sendHostState keeps the next one above both this and
     * the room's stored revision.
     */
    public long revision;
    /**
     * Server time minus local time, added to System.currentTimeMillis to estimate the server's
     * current time.
     */
    public long serverClockOffsetMs;
    public long ignoreSyncUntilMs;
    /**
     * Time of the last corrective seek; syncPlayer allows at most one seek per 15 s.
     */
    public long lastSeekMs;
    /**
     * Playback state last reported by sendPlaybackState, emptied by resetSyncState.
     */
    public String status;
    public PlayerBridge player;
    public long lastStateSentMs;
    public long lastSentPositionMs;
    public float lastSentSpeed;
    /**
     * Together these give the extrapolated host position while buffering: now - playStartMs +
     * playOffsetMs.
     */
    public long playStartMs;
    public long playOffsetMs;
    /**
     * Requests a catch-up pass; during a sync wait it permits one seek to the anchor.
     */
    public boolean needsSync;
    /**
     * Ids of members the sync wait is still waiting for; onMemberReady removes ids and the wait
     * ends when the set is empty.
     */
    public final HashSet readyMemberIds;
    public boolean syncWaiting;
    /**
     * Host position captured when the wait began; members seek to it.
     */
    public long anchorPositionMs;
    public long syncWaitStartMs;
    /**
     * Main-thread runnables kept per member; resetSyncState cancels each one before clearing, so
     * none fire after a reset.
     */
    public final HashMap pendingRemovals;
    /**
     * Maps a member id to a deadline 30 s after that member reported ready.
     */
    public final HashMap memberDeadlines;
    public volatile boolean stopped;
    public boolean lastSentPlaying;
    public long unusedCounter;
    /**
     * Runs join and leave tasks one at a time, in submission order.
     */
    public final ExecutorService singleThreadExecutor;
    public final ExecutorService ioExecutor;

    public WatchPartySession() {
        singleThreadExecutor = Executors.newSingleThreadExecutor();
        ioExecutor = Executors.newSingleThreadExecutor();
        mainHandler = new Handler(Looper.getMainLooper());
        listeners = new CopyOnWriteArrayList();
        // The socket and voice managers keep a back reference to this session.
        socketClient = new MessageSender(this);
        roomController = new VoiceChatManager(this);
        pollTask = new SessionTask(this, 3);
        resyncTask = new SessionTask(this, 4);
        pendingRemovals = new HashMap();
        memberDeadlines = new HashMap();
        readyMemberIds = new HashSet();
        session = null;
        // Restores the room saved by a previous run; a missing, empty or unparsable value leaves
        // session null.
        try {
            String sessionJson = AppUtils.getStringPreference("watch_party_session", "");
            if (sessionJson != null && !sessionJson.isEmpty()) {
                session = new WatchPartyRoom(new JSONObject(sessionJson));
            }
        } catch (Exception e) {
        }
        // Baseline for the first host_state speed comparison.
        lastSentSpeed = 1.0f;
        featureEnabled = AppUtils.getIntPreference(1, "watch_party_feature") == 1;
        voiceEnabled = AppUtils.getIntPreference(1, "watch_voice_feature") == 1;
        status = "";
    }

    public final void leave() {
        MessageSender sender = socketClient;
        // Marked closed before the socket is closed; 1000 is the WebSocket normal-closure code.
        sender.closed = true;
        if (sender.socket != null) {
            sender.socket.close(1000, "client_close");
        }
        sender.socket = null;
        roomController.reset();
        connected = false;
        session = null;
        serverState = null;
        revision = 0L;
        serverClockOffsetMs = 0L;
        danmakuEnabled = false;
        pendingState = null;
        resetSyncState();
        // Saving an empty string means the next construction restores no room.
        AppUtils.putPreference("", "watch_party_session");
        MathUtil.reset();
        // Listeners get the reset first, then the now-null session.
        notifyStateReset();
        notifySession();
    }

    public final void resetRoom() {
        // Keeps the room but drops the connection and every voice peer, then posts a SessionTask
        // to run after 3 s.
        if (!hasSession()) return;
        connected = false;
        roomController.pendingCandidates.clear();
        roomController.pendingRetries.clear();
        // Iterates over a copy of the keys, so closePeer may change peers during the loop.
        Iterator it = new ArrayList(roomController.peers.keySet()).iterator();
        while (it.hasNext()) {
            roomController.closePeer((Integer) it.next());
        }
        roomController.readyPeers.clear();
        roomController.owner.notifySession();
        notifyStateReset();
        mainHandler.postDelayed(new SessionTask(this, 2), 3000L);
    }

    public final boolean isHost() {
        return hasSession() && session.isHost();
    }

    /**
     * A room without a room code counts as no session, so host checks and host-only sends are
     * skipped for it.
     */
    public final boolean hasSession() {
        return session != null && !TextUtils.isEmpty(session.getRoomCode());
    }

    public final boolean allMembersReady() {
        // Returns true unless a sync wait is active; then each waited-for member still in the room
        // must have playback_state ready, playing or spectating. Members no longer listed are
        // skipped, so one who left can't block the wait, and an empty set gives true.
        if (syncWaiting && session != null) {
            JSONArray members = session.getMembers();
            Iterator it = readyMemberIds.iterator();
            while (it.hasNext()) {
                int memberId = (int) (Integer) it.next();
                int idx = indexOfMember(members, memberId);
                JSONObject member = idx < 0 ? null : members.optJSONObject(idx);
                if (member == null) continue;
                String state = member.optString("playback_state");
                if (!"ready".equals(state) && !"playing".equals(state) && !"spectating".equals(state)) {
                    return false;
                }
            }
        }
        return true;
    }

    public final void stopSyncWait() {
        // Does nothing outside a wait, so sync_wait false goes out once per wait.
        if (!syncWaiting) return;
        syncWaiting = false;
        readyMemberIds.clear();
        awaitingResume = false;
        syncWaitStartMs = 0L;
        sendSyncWait(false);
        notifyMembersChanged();
    }

    public final void scheduleSync() {
        // Host only; if the host is already playing during a wait, the wait ends before a
        // SessionTask is posted 80 ms later.
        if (!isHost()) return;
        if (syncWaiting && player != null && player.isPlaying()) stopSyncWait();
        mainHandler.postDelayed(new SessionTask(this, 6), 80L);
    }

    public final void syncPlayer(boolean syncSpeed) {
        // Followers only, and only when the player is ready, not buffering and a server state
        // exists.
        if (player == null || serverState == null || isHost() || player.isBuffering()
                || !player.isReady()) return;
        long targetPositionMs = serverState.optLong("position_ms");
        float targetSpeed = (float) serverState.optDouble("speed", 1.0);
        // In playing state the target advances by the server time elapsed since the state, times
        // its speed: position 60000, speed 1.5 and 2000 ms elapsed give 63000. A missing
        // server_time_ms counts as no elapsed time, and negative elapsed time is clamped to 0.
        if ("playing".equals(serverState.optString("playback_state"))) {
            long serverNowMs = System.currentTimeMillis() + serverClockOffsetMs;
            long stateTimeMs = serverState.optLong("server_time_ms", serverNowMs);
            targetPositionMs += (long) (Math.max(0L, serverNowMs - stateTimeMs) * targetSpeed);
        }
        long diffMs = targetPositionMs - player.getPositionMs();
        long nowMs = System.currentTimeMillis();
        // Set before any seek or pause below, opening a 1.2 s window.
        ignoreSyncUntilMs = System.currentTimeMillis() + 1200L;
        // While the host waits, followers stay paused and seek to the anchor only when needsSync
        // is set, they are more than 1.5 s away and 15 s have passed since the last seek.
        if (syncWaiting) {
            player.pause();
            long waitDiffMs = anchorPositionMs - player.getPositionMs();
            if (needsSync && Math.abs(waitDiffMs) > 1500L && nowMs - lastSeekMs >= 15000L) {
                player.seekTo(anchorPositionMs);
                lastSeekMs = nowMs;
                needsSync = false;
                syncWaitStartMs = 0L;
                return;
            }
        } else {
            // Holds off for 2 s after syncWaitStartMs while a sync is pending.
            if (needsSync && syncWaitStartMs > 0L && nowMs - syncWaitStartMs < 2000L) {
                return;
            }
            // More than 8 s off: seek straight to the target, with negative targets clamped to 0,
            // at most once per 15 s.
            if (Math.abs(diffMs) > 8000L) {
                if (nowMs - lastSeekMs < 15000L) {
                    // skip seek (too recent)
                } else {
                    player.seekTo(Math.max(0L, targetPositionMs));
                    lastSeekMs = nowMs;
                    needsSync = false;
                    syncWaitStartMs = 0L;
                }
            } else if (!player.isLocked() && Math.abs(diffMs) >= 1500L
                    && Math.max(0L, player.getBufferedPositionMs() - player.getPositionMs()) >= 10000L) {
                // nudge the speed slightly to catch up or fall back without seeking
                float rateMultiplier = diffMs > 0L ? 1.02f : 0.98f;
                // Between 1.5 and 8 s off, with at least 10 s buffered ahead, speed moves 2%
                // toward the target and is clamped to 0.25..4; e.g. target speed 1.0 and 3 s
                // behind gives 1.02.
                float newSpeed = Math.max(0.25f, Math.min(4.0f, targetSpeed * rateMultiplier));
                PlayerRef playerRef = (PlayerRef) player.playerRef;
                if (playerRef.get() != null) {
                    playerRef.get().setPlaybackSpeed(newSpeed);
                }
            } else if (syncSpeed && !player.isLocked()
                    && Math.abs(player.getSpeed() - targetSpeed) > 0.01f) {
                // Otherwise, when asked, matches the server speed exactly if it differs by more
                // than 0.01.
                PlayerRef playerRef = (PlayerRef) player.playerRef;
                if (playerRef.get() != null) {
                    playerRef.get().setPlaybackSpeed(targetSpeed);
                }
                needsSync = false;
            }
            // Finally aligns play or pause with the server state.
            boolean isPlaying = "playing".equals(serverState.optString("playback_state"));
            if (isPlaying && !player.isPlaying()) {
                player.play();
            }
            if (!isPlaying && player.isPlaying()) {
                player.pause();
            }
        }
    }

    public final void applyMediaSource(JSONObject media, JSONObject secret) {
        if (session == null) return;
        if (secret != null) session.setMediaSecret(secret);
        if (media != null) {
            try {
                session.getRoom().put("media", media);
                // Media that must be resolved locally gets an empty secret, replacing one just set
                // from the secret argument.
                if (media.optBoolean("requires_local_resolution")) {
                    session.setMediaSecret(new JSONObject());
                }
            } catch (Exception e) {
            }
        }
        // Followers pass the updated media to their player's source.
        if (!isHost() && player != null) {
            player.sourceRef.onSessionUpdate(session.getMediaInfo());
        }
        notifySession();
    }

    public final void onPlayerReleased(PlayerBridge binding) {
        // Releases of any player other than the current one are ignored; when the host's player
        // goes, the server is sent host_choosing.
        if (player == binding) {
            player = null;
            if (isHost() && connected) {
                JSONObject message = new JSONObject();
                try {
                    message.put("type", "host_choosing");
                } catch (Exception e) {
                }
                socketClient.send(message);
            }
        }
    }

    public final void addListener(SessionListener listener) {
        // Adds each listener at most once.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public final void removeListener(SessionListener listener) {
        listeners.remove(listener);
    }

    public final void notifySession() {
        Iterator it = listeners.iterator();
        while (it.hasNext()) ((SessionListener) it.next()).onSessionChanged(session);
    }

    public final void notifyMembersChanged() {
        allMembersReady();
        Iterator it = listeners.iterator();
        while (it.hasNext()) ((SessionListener) it.next()).getClass();
    }

    public final void notifyStateReset() {
        Iterator it = listeners.iterator();
        while (it.hasNext()) ((SessionListener) it.next()).onStateReset();
    }

    public final void notifyError(String err) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) ((SessionListener) it.next()).onError(err);
    }

    public final void postFailure(WatchPartyCallback callback, String err) {
        // Delivers the failure on the main thread through CallbackDispatcher.
        mainHandler.post(new CallbackDispatcher(this, callback, err));
    }

    /**
     * Deep copy by serializing and parsing; any failure, including a stack overflow on deeply
     * nested data, returns an empty object.
     */
    public static JSONObject copyJson(JSONObject object) {
        try {
            return new JSONObject(object.toString());
        } catch (Exception | StackOverflowError e) {
            return new JSONObject();
        }
    }

    /**
     * Linear search on each member's id field; -1 when no entry matches or an entry isn't an
     * object.
     */
    public static int indexOfMember(JSONArray members, int memberId) {
        for (int i = 0; i < members.length(); i++) {
            if (members.optJSONObject(i) != null && members.optJSONObject(i).optInt("id") == memberId) {
                return i;
            }
        }
        return -1;
    }

    public static String errorMessage(Throwable error) {
        // A null error and an empty message both become unknown_error.
        String message = error == null ? "unknown_error" : error.getMessage();
        if (TextUtils.isEmpty(message)) {
            return "unknown_error";
        }
        return message;
    }

    public final void sendPlaybackState(String state, String provider, String errorCode) {
        // Without a session nothing is recorded or sent; an empty state is reported as failed.
        if (hasSession()) {
            status = TextUtils.isEmpty(state) ? "failed" : state;
            JSONObject message = new JSONObject();
            try {
                message.put("type", "member_playback_state");
                message.put("state", TextUtils.isEmpty(state) ? "failed" : state);
                message.put("provider", provider == null ? "" : provider);
                message.put("error_code", errorCode);
                WatchPartyRoom room = session;
                message.put("source_url_hash", room == null ? "" : room.getSourceUrlHash());
                WatchPartyRoom room1 = session;
                message.put("episode_fingerprint", room1 != null
                        ? ((JSONObject) room1.getMediaInfo().first).optString("episode_fingerprint") : "");
                PlayerBridge current = player;
                message.put("position_ms", current == null ? 0L : current.getPositionMs());
                PlayerBridge current1 = player;
                message.put("buffered_position_ms", current1 == null ? 0L : current1.getBufferedPositionMs());
                PlayerBridge current2 = player;
                // Buffer ahead is clamped to 0, so a buffered position behind the play position
                // never gives a negative value.
                message.put("buffer_ahead_ms", current2 != null
                        ? Math.max(0L, current2.getBufferedPositionMs() - current2.getPositionMs()) : 0L);
            } catch (Exception e) {
            }
            // queued until the socket is connected
            if (connected) {
                socketClient.send(message);
            } else {
                pendingState = message;
            }
        }
    }

    public final boolean requestControl(String action, long positionMs, float speed, String target) {
        // Only members who aren't host can ask; request_id is the current time in ms, echoed back
        // in the host's control_response. Returns whether a request went out.
        if (hasSession() && !isHost()) {
            JSONObject message = new JSONObject();
            try {
                message.put("type", "control_request").put("request_id", System.currentTimeMillis())
                        .put("action", action).put("position_ms", positionMs).put("speed", speed)
                        .put("target", target == null ? "" : target);
            } catch (Exception e) {
            }
            socketClient.send(message);
            MediaSecret.showToast(R.string.watch_control_requested);
            return true;
        }
        return false;
    }

    public final void requestSource() {
        WatchPartyRoom room = session;
        // Needs the room's source hash, and without it listeners get watch_source_missing; after
        // asking, the local state is reported as checking_source.
        if (room != null && !TextUtils.isEmpty(room.getSourceUrlHash())) {
            JSONObject message = new JSONObject();
            try {
                message.put("type", "source_request").put("source_url_hash", session.getSourceUrlHash());
            } catch (Exception e) {
            }
            socketClient.send(message);
            sendPlaybackState("checking_source", session.getMediaInfo().getCloudProvider(), "");
            return;
        }
        notifyError("watch_source_missing");
    }

    public final void resetSyncState() {
        syncWaiting = false;
        anchorPositionMs = 0L;
        syncWaitStartMs = 0L;
        needsSync = false;
        awaitingResume = false;
        readyMemberIds.clear();
        HashMap removals = pendingRemovals;
        for (Runnable runnable : (Collection<Runnable>) removals.values()) {
            mainHandler.removeCallbacks(runnable);
        }
        removals.clear();
        memberDeadlines.clear();
        status = "";
    }

    public final void sendHostState(boolean force) {
        PlayerBridge current = player;
        // Nothing is sent without a player and a live connection.
        if (current != null && connected) {
            boolean playing;
            // During buffering the last sent playing flag is reused, so a stall isn't reported as
            // a pause.
            if (current.isBuffering()) {
                playing = lastSentPlaying;
            } else {
                playing = player.isPlaying();
            }
            boolean buffering = player.isBuffering();
            long positionMs;
            // while buffering, extrapolate the position from when playback started
            if (buffering && playStartMs > 0L && playing) {
                positionMs = System.currentTimeMillis() - playStartMs + playOffsetMs;
            } else {
                positionMs = player.getPositionMs();
            }
            float speed = player.getSpeed();
            long nowMs = System.currentTimeMillis();
            // Changed means a play flag flip, a speed change over 0.01, or a position more than
            // 1.6 s from the last sent one: last sent 10000, then 1.7 s of normal play gives 11700
            // and a send. Otherwise a heartbeat goes out every 5 s.
            boolean changed = playing != lastSentPlaying || Math.abs(positionMs - lastSentPositionMs) > 1600L
                    || Math.abs(speed - lastSentSpeed) > 0.01F;
            if (force || changed || nowMs - lastStateSentMs >= 5000L) {
                JSONObject message = new JSONObject();
                try {
                    long previousRevision = session.getRoom().optJSONObject("playback") != null
                            ? session.getRoom().optJSONObject("playback").optLong("revision") : 0L;
                    // Stays above both this host's last revision and the room's stored one:
                    // revision 5 and room 7 give 8.
                    long nextRevision = Math.max(revision, previousRevision) + 1L;
                    message.put("type", "host_state").put("playback_state", playing ? "playing" : "paused")
                            .put("position_ms", positionMs).put("duration_ms", player.getDurationMs())
                            .put("speed", speed).put("revision", nextRevision);
                    // The room's playback copy is the message without type, so local room data
                    // matches what was sent.
                    JSONObject playback = new JSONObject(message.toString());
                    playback.remove("type");
                    session.getRoom().put("playback", playback);
                    revision = nextRevision;
                } catch (Exception e) {
                }
                socketClient.send(message);
                lastStateSentMs = nowMs;
                lastSentPositionMs = positionMs;
                lastSentPlaying = playing;
                lastSentSpeed = speed;
            }
        }
    }

    public final void sendMediaChange() {
        // Host only, and only when the player has a source.
        if (isHost()) {
            PlayerBridge current = player;
            if (current != null && current.sourceRef.get() != null) {
                MediaSecret item = player.sourceRef.get();
                WatchPartyRoom room = session;
                if (room != null) {
                    try {
                        JSONObject roomJson = room.getRoom();
                        roomJson.put("media", (JSONObject) item.first);
                        roomJson.put("source_url_hash", item.getSourceUrlHash());
                        roomJson.put("source_name", ((JSONObject) item.first).optString("source_name"));
                        roomJson.put("media_protected", item.requiresLocalResolution());
                        roomJson.put("cloud_provider", item.getCloudProvider());
                        session.setRoom(roomJson);
                        // Protected media keeps an empty secret locally and leaves media_secret
                        // out of the message.
                        session.setMediaSecret(item.requiresLocalResolution() ? new JSONObject() : (JSONObject) item.second);
                    } catch (Exception e) {
                    }
                }
                JSONObject message = new JSONObject();
                try {
                    message.put("type", "media_change").put("media", (JSONObject) item.first);
                    if (!item.requiresLocalResolution()) {
                        message.put("media_secret", (JSONObject) item.second);
                    }
                } catch (Exception e) {
                }
                socketClient.send(message);
                // Each media change is followed by a source offer, which goes out only if its own
                // checks pass.
                sendSourceOffer();
            }
        }
    }

    public final void sendSourceOffer() {
        if (isHost()) {
            WatchPartyRoom room = session;
            if (room != null && room.getRoom().optBoolean("allow_source_share")) {
                String sourceUrl = VodState.getSourceUrl();
                String sourceUrlHash = MediaSecret.sha256Hex(sourceUrl);
                // Offers the local source only when sharing is allowed and its hash matches the
                // room's, so members never get a URL for other media.
                if (!TextUtils.isEmpty(sourceUrl) && sourceUrlHash.equals(session.getSourceUrlHash())) {
                    JSONObject message = new JSONObject();
                    try {
                        message.put("type", "source_offer");
                        message.put("source_url", sourceUrl);
                        message.put("source_url_hash", sourceUrlHash);
                        message.put("source_name", VodState.instance.getConfig().getName());
                        // The offer lasts 21,600,000 ms, which is 6 hours.
                        message.put("expires_at", System.currentTimeMillis() + 21600000L);
                    } catch (Exception e) {
                    }
                    socketClient.send(message);
                }
            }
        }
    }

    public final void sendSyncWait(boolean active) {
        JSONObject message = new JSONObject();
        try {
            JSONArray memberIds = new JSONArray();
            // Lists the ids still waited for, along with the anchor.
            for (Integer memberId : (HashSet<Integer>) readyMemberIds) {
                memberIds.put(memberId);
            }
            message.put("type", "sync_wait").put("active", active).put("member_ids", memberIds)
                    .put("anchor_position_ms", anchorPositionMs);
        } catch (Exception e) {
        }
        socketClient.send(message);
    }

    public final void sendToMember(int memberId, String type, JSONObject message) {
        try {
            // Adds type and target to the caller's object, so the passed message itself is
            // changed.
            message.put("type", type).put("target_member_id", memberId);
        } catch (Exception e) {
        }
        socketClient.send(message);
    }

    public final void sendVoiceState(boolean micEnabled, boolean speaking) {
        JSONObject message = new JSONObject();
        try {
            JSONObject state = message.put("type", "voice_state").put("mic_enabled", micEnabled)
                    .put("speaking", speaking);
            PlayerBridge current = player;
            state.put("buffering", current != null && current.isBuffering());
        } catch (Exception e) {
        }
        socketClient.send(message);
    }

    public final void updateServerClock(long serverTimeMs) {
        // Non-positive times are ignored; e.g. server 1000500 at local 1000000 gives an offset of
        // +500.
        if (serverTimeMs <= 0L) {
            return;
        }
        serverClockOffsetMs = serverTimeMs - System.currentTimeMillis();
    }

    public final void startSyncWait(JSONObject member) {
        if (isHost() && player != null) {
            // The id comes from id, falling back to member_id; ids of 0 or less are ignored.
            int memberId = member.optInt("id", member.optInt("member_id"));
            if (memberId > 0) {
                readyMemberIds.add(memberId);
                syncWaiting = true;
                // The host pauses at its current position, which becomes the anchor, then sends
                // sync_wait and a forced host_state so members see the paused anchor.
                anchorPositionMs = player.getPositionMs();
                awaitingResume = false;
                ignoreSyncUntilMs = System.currentTimeMillis() + 1500L;
                player.pause();
                sendSyncWait(true);
                sendHostState(true);
                notifyMembersChanged();
            }
        }
    }

    public final void respondToControl(JSONObject request, boolean accepted) {
        if (isHost() && request != null) {
            JSONObject command = new JSONObject();
            try {
                command.put("action", request.optString("action"));
                PlayerBridge current;
                long positionMs;
                if (accepted && (current = player) != null) {
                    // Accepted requests report the host's current position and speed; rejected
                    // ones echo the requested values.
                    positionMs = current.getPositionMs();
                } else {
                    positionMs = request.optLong("position_ms");
                }
                command.put("position_ms", positionMs);
                PlayerBridge current1;
                double speed;
                if (accepted && (current1 = player) != null) {
                    speed = current1.getSpeed();
                } else {
                    speed = request.optDouble("speed", 1.0);
                }
                command.put("speed", speed);
                command.put("target", request.optString("target"));
                // request_id and member_id are echoed so the requester can match the reply; a JSON
                // error means nothing is sent.
                JSONObject response = new JSONObject().put("type", "control_response")
                        .put("request_id", request.optLong("request_id"))
                        .put("member_id", request.optInt("member_id"))
                        .put("accepted", accepted).put("command", command);
                socketClient.send(response);
            } catch (Exception e) {
            }
        }
    }

    public final void applySyncWait(JSONObject state) {
        // Applies a server sync_wait: the set is replaced, ids of 0 or less are dropped, and
        // anchors below 0 become 0.
        syncWaiting = state.optBoolean("active");
        anchorPositionMs = Math.max(0L, state.optLong("anchor_position_ms"));
        HashSet memberIds = readyMemberIds;
        memberIds.clear();
        JSONArray array = state.optJSONArray("member_ids");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                if (array.optInt(i) > 0) {
                    memberIds.add(array.optInt(i));
                }
            }
        }
        syncWaitStartMs = 0L;
        // An active wait sets needsSync, so the next syncPlayer can seek to the anchor; the player
        // pauses, and followers get a toast.
        needsSync = syncWaiting;
        if (needsSync) {
            PlayerBridge current = player;
            if (current != null) {
                current.pause();
                if (!isHost()) {
                    MediaSecret.showToast(R.string.watch_sync_wait_active);
                }
            }
        }
        notifyMembersChanged();
    }

    public final boolean confirmResume(android.app.Activity activity, Runnable onContinue) {
        // Returns true when a confirm dialog was shown, so the caller should not resume yet;
        // returns false when the host may resume, after ending the wait if everyone is ready.
        if (isHost() && syncWaiting) {
            if (allMembersReady()) {
                stopSyncWait();
                return false;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, 0);
            builder.setTitle(R.string.watch_sync_wait_title);
            builder.setMessage(builder.getContext().getText(R.string.watch_sync_wait_resume_warning));
            builder.setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(R.string.watch_continue_playing, new ClickAction(this, onContinue, 7)).show();
            return true;
        }
        return false;
    }

    public final void onMemberReady(int memberId) {
        HashSet memberIds = readyMemberIds;
        if (memberId > 0) {
            // Each ready member gets a deadline 30 s ahead and leaves the waiting set; needsSync
            // is set either way, and the wait ends once the set is empty.
            memberDeadlines.put(memberId, System.currentTimeMillis() + 30000L);
            memberIds.remove(memberId);
        }
        needsSync = true;
        if (syncWaiting && memberIds.isEmpty()) {
            stopSyncWait();
        }
        notifyMembersChanged();
    }

    public final void leaveRoom(boolean notifyServer, WatchPartyCallback callback) {
        WatchPartyRoom room = session;
        // With no room, leaves locally and reports success at once on the calling thread;
        // otherwise LeaveTask runs on the single-thread executor.
        if (room == null) {
            leave();
            callback.onSuccess();
            return;
        }
        singleThreadExecutor.execute(new LeaveTask(this, notifyServer, room, callback, 4));
    }

    public final void muteMember(int memberId, boolean mic) {
        if (!isHost()) {
            return;
        }
        JSONObject message = new JSONObject();
        try {
            // Host only; enabled is always sent as true.
            message.put("type", "member_mute").put("member_id", memberId).put("mic", mic).put("enabled", true);
        } catch (Exception e) {
        }
        socketClient.send(message);
    }

    /**
     * Host only: asks the server to remove a member from the room.
     */
    public final void onMemberRemoved(int memberId) {
        // Ids of 0 or less are ignored.
        if (!isHost() || memberId <= 0) return;
        JSONObject message = new JSONObject();
        try {
            message.put("type", "member_kick").put("member_id", memberId);
        } catch (Exception e) {
        }
        socketClient.send(message);
    }

    public final void join(WatchPartyCallback listener) {
        WatchPartyRoom room = session;
        // A call during a pending join returns without calling the listener; with no room, the
        // listener gets room_not_joined on the main thread.
        if (room != null && !joining) {
            joining = true;
            singleThreadExecutor.execute(new JoinCallback(this, room, listener, 1));
            return;
        }
        if (room == null) {
            postFailure(listener, "room_not_joined");
        }
    }
}
