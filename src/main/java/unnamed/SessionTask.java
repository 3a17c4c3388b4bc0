/*
 * Runs one of several WatchPartySession jobs picked by an integer code, so one Runnable type can
 * be posted to a Handler for each job. The jobs cover applying the "/config" switches, resetting
 * the room, joining, the heartbeat loop, the one-second playback sync loop, setup after
 * connecting, and a forced host state send. The heartbeat and sync jobs reschedule the session's
 * pollTask and resyncTask on mainHandler, and the connect job restarts both. All jobs read and
 * write the session's shared fields (connected, status, timing marks), so the order and thread of
 * these posts matter.
 */
package unnamed;

import android.os.Handler;

import org.json.JSONObject;

public final class SessionTask implements Runnable {
    /**
     * Job selector: 0 config, 1 reset, 2 join, 3 heartbeat, 4 sync tick, 5 connected; any other
     * value sends host state.
     */
    public final int task;
    public final WatchPartySession session;

    /**
     * Always selects job 1; the string argument is not stored or read.
     */
    public SessionTask(WatchPartySession session, String ignored) {
        this.task = 1;
        this.session = session;
    }

    public SessionTask(WatchPartySession partySession, int task) {
        this.task = task;
        this.session = partySession;
    }

    @Override
    public final void run() {
        switch (task) {
            case 0: {
                WatchPartySession watchPartySession = session;
                // The current flags are the fallback when the request throws, the reply is not
                // JSON, or it lacks a "switches" object.
                boolean featureEnabled = watchPartySession.featureEnabled;
                boolean voiceEnabled = watchPartySession.voiceEnabled;
                try {
                    JSONObject fetch = new JSONObject(ExceptionLinker.sendToAnyServer("/config"));
                    JSONObject switches = fetch.optJSONObject("switches");
                    if (switches != null) {
                        // Missing keys default to true, and voice is turned on only when the
                        // feature itself is on; for example watch_party false with watch_voice
                        // true gives both false.
                        featureEnabled = switches.optBoolean("watch_party", true);
                        if (featureEnabled && switches.optBoolean("watch_voice", true)) {
                            voiceEnabled = true;
                        } else {
                            voiceEnabled = false;
                        }
                    }
                } catch (Exception ignored) {}
                // The result is applied by ConfigApplyTask on mainHandler's thread rather than on
                // the thread running this job.
                watchPartySession.mainHandler.post(new ConfigApplyTask(watchPartySession, voiceEnabled, featureEnabled, 1));
                break;
            }
            case 1: {
                session.resetRoom();
                break;
            }
            case 2: {
                session.join(null);
                break;
            }
            case 3: {
                final WatchPartySession watchPartySession = session;
                // Once connected is false the loop ends, because pollTask is not posted again.
                if (watchPartySession.connected) {
                    JSONObject heartbeat = new JSONObject();
                    try {
                        heartbeat.put("type", "heartbeat");
                    } catch (Exception ignored) {}
                    watchPartySession.socketClient.send(heartbeat);
                    // Repeats the heartbeat every 10 s while the session stays connected.
                    watchPartySession.mainHandler.postDelayed(watchPartySession.pollTask, 10000L);
                }
                break;
            }
            case 4: {
                WatchPartySession watchPartySession = session;
                // Each check below only skips the work; the reschedule at the end of this case
                // still runs, so the 1 s loop keeps ticking.
                if (watchPartySession.hasSession()) {
                    if (watchPartySession.connected) {
                        final PlayerBridge playbackController = watchPartySession.player;
                        if (playbackController != null) {
                            if (playbackController.isReady() || watchPartySession.player.isBuffering()) {
                                boolean buffering = watchPartySession.player.isBuffering();
                                long now = System.currentTimeMillis();
                                long syncDelayMs;
                                if (watchPartySession.isHost()) {
                                    // Host only: record the wall-clock time and position when
                                    // buffering starts, once per buffering spell.
                                    if (buffering) {
                                        if (watchPartySession.playStartMs == 0L) {
                                            watchPartySession.playStartMs = System.currentTimeMillis();
                                            watchPartySession.playOffsetMs = watchPartySession.player.getPositionMs();
                                        }
                                    } else if (watchPartySession.playStartMs > 0L) {
                                        // When buffering ends and the host last reported playing,
                                        // the host seeks forward by the time spent buffering. For
                                        // example, an offset of 30000 ms and a 1500 ms stall give
                                        // a seek to 31500 ms. Host state sends are then held off
                                        // for 1.2 s.
                                        if (watchPartySession.lastSentPlaying) {
                                            watchPartySession.ignoreSyncUntilMs = System.currentTimeMillis() + 1200L;
                                            syncDelayMs = watchPartySession.playOffsetMs + Math.max(0L, System.currentTimeMillis() - watchPartySession.playStartMs);
                                            watchPartySession.player.seekTo(syncDelayMs);
                                        }
                                        // Cleared even when no seek happened, so the next stall
                                        // records a fresh start.
                                        watchPartySession.playStartMs = 0L;
                                    }
                                }
                                // Reacts only to changes in buffering, so messages are not sent on
                                // every tick.
                                if (buffering != watchPartySession.lastBuffering) {
                                    watchPartySession.lastBuffering = buffering;
                                    if (!watchPartySession.isHost()) {
                                        // A guest that starts buffering needs a resync and
                                        // restarts its ready wait; once buffering ends, the wait
                                        // is timed from now.
                                        watchPartySession.needsSync = buffering;
                                        watchPartySession.syncWaitStartMs = buffering ? 0L : now;
                                        watchPartySession.sendPlaybackState(buffering ? "buffering" : "preparing",
                                                (watchPartySession.session == null ? "" : watchPartySession.session.getMediaInfo().getCloudProvider()), "");
                                    }
                                    // Voice state is resent on every buffering change, for both
                                    // host and guest.
                                    watchPartySession.sendVoiceState(watchPartySession.roomController.micEnabled, watchPartySession.roomController.speaking);
                                }
                                if (!watchPartySession.isHost() && !buffering && watchPartySession.player.isReady()) {
                                    if (watchPartySession.syncWaitStartMs == 0L) {
                                        watchPartySession.syncWaitStartMs = now;
                                    }
                                    // The lead needed before reporting ready is the remaining
                                    // playback time, clamped to 2000 to 10000 ms. For example, a
                                    // duration of 60000 at position 55000 gives 5000, and position
                                    // 59000 gives 2000. An unknown duration (0 or less) gives
                                    // 10000.
                                    syncDelayMs = Math.min(10000L, Math.max(2000L,
                                            watchPartySession.player.getDurationMs() > 0L
                                                    ? Math.max(0L, watchPartySession.player.getDurationMs() - watchPartySession.player.getPositionMs())
                                                    : 10000L));
                                    if (watchPartySession.syncWaiting) {
                                        // Report ready only once enough is buffered ahead and the wait has lasted long enough
                                        PlayerBridge current = watchPartySession.player;
                                        boolean waitingForBuffer = !current.isFullyBuffered()
                                                && Math.max(0L, current.getBufferedPositionMs() - current.getPositionMs()) < syncDelayMs;
                                        // Ready needs enough buffered lead (or a fully buffered
                                        // source), at least 2 s since syncWaitStartMs, and a
                                        // status that is not already "ready".
                                        if (!waitingForBuffer && now - watchPartySession.syncWaitStartMs >= 2000L
                                                && !"ready".equals(watchPartySession.status)) {
                                            // The second argument comes from the session's media
                                            // info, or is empty when there is no session.
                                            String roomCode = watchPartySession.session == null ? "" : watchPartySession.session.getMediaInfo().getCloudProvider();
                                            watchPartySession.sendPlaybackState("ready", roomCode, "");
                                        }
                                    } else if (watchPartySession.player.isPlaying() && !"playing".equals(watchPartySession.status)) {
                                        String roomCode = watchPartySession.session == null ? "" : watchPartySession.session.getMediaInfo().getCloudProvider();
                                        watchPartySession.sendPlaybackState("playing", roomCode, "");
                                    }
                                }
                                // The host broadcasts its state unless it is inside the hold-off
                                // window set after a catch-up seek; a guest instead aligns its
                                // player.
                                if (watchPartySession.isHost() && System.currentTimeMillis() >= watchPartySession.ignoreSyncUntilMs) {
                                    watchPartySession.sendHostState(false);
                                } else if (!watchPartySession.isHost()) {
                                    watchPartySession.syncPlayer(true);
                                }
                            }
                        }
                    }
                }
                // Always rescheduled, even when no session, connection or player is present, so
                // the loop polls until something else removes resyncTask.
                watchPartySession.mainHandler.postDelayed(watchPartySession.resyncTask, 1000L);
                break;
            }
            case 5: {
                final WatchPartySession watchPartySession = session;
                MessageSender socket = watchPartySession.socketClient;
                // Joining is over once the connection is up.
                watchPartySession.connected = true;
                watchPartySession.joining = false;
                Handler handler = watchPartySession.mainHandler;
                // Removing before posting leaves only one heartbeat chain when the connect job
                // runs more than once.
                handler.removeCallbacks(watchPartySession.pollTask);
                handler.post(watchPartySession.pollTask);
                // The same for the 1 s sync loop, which then keeps running.
                handler.removeCallbacks(watchPartySession.resyncTask);
                handler.post(watchPartySession.resyncTask);
                // The state reset notice comes after both loops have been restarted.
                watchPartySession.notifyStateReset();
                if (watchPartySession.isHost()) {
                    PlayerBridge player = watchPartySession.player;
                    // A host with a media secret shares it, unless the secret must be resolved
                    // locally; in that case nothing is sent.
                    if (player != null && player.sourceRef.get() != null) {
                        MediaSecret secret = watchPartySession.player.sourceRef.get();
                        JSONObject mediaSecretPayload = new JSONObject();
                        try {
                            mediaSecretPayload.put("type", "media_secret");
                            if (!secret.requiresLocalResolution()) {
                                mediaSecretPayload.put("media_secret", (JSONObject) secret.second);
                            }
                        } catch (Exception ignored) {}
                        if (!secret.requiresLocalResolution()) {
                            socket.send(mediaSecretPayload);
                        }
                    }
                }
                // Any state queued while disconnected is sent once, after the source offer, and
                // then dropped.
                watchPartySession.sendSourceOffer();
                JSONObject pendingState = watchPartySession.pendingState;
                if (pendingState != null) {
                    socket.send(pendingState);
                    watchPartySession.pendingState = null;
                }
                // The room controller is told last, after all connect-time messages are queued.
                watchPartySession.roomController.onConnected();
                break;
            }
            default: {
                // Any code other than 0 to 5 forces a host state send, passing true.
                session.sendHostState(true);
                break;
            }
        }
    }
}
