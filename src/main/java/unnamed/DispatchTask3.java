/*
 * A single Runnable carries many small jobs: the constructor stores a target object, a payload
 * object and an integer kind, and run switches on the kind, casts the two objects to the types
 * that branch expects and acts on them. Several jobs are two-step pairs, where a blocking step run
 * on the current thread hands its outcome to a follow-up task posted with App.postOnMain, as
 * episode parsing does with kinds 14 and 15. The largest branches handle an RTSP message given as
 * a list of lines and a watch-party server message in JSON, and both change state held by the
 * objects they receive rather than anything in this class. Wake-lock release is also two-step:
 * kind 24 starts a thread that runs kind 25 on the same shared AtomicBoolean.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Danmaku;
import com.tornerix.android.tv.bean.Device;
import com.tornerix.android.tv.bean.Episode;
import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.ui.activity.RegisterActivity;
import com.tornerix.android.tv.ui.activity.SourceManageActivity;
import com.tornerix.android.tv.ui.activity.UpdateNoticeActivity;
import com.tornerix.android.tv.ui.activity.VideoActivity;
import com.tornerix.android.tv.ui.custom.ProgressLayout;
import com.google.android.material.textview.MaterialTextView;

import java.io.IOException;
import com.google.common.base.Joiner;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jupnp.model.message.StreamResponseMessage;
import org.jupnp.protocol.sync.SendingUnsubscribe;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;
import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSource;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import com.google.android.material.resources.CancelableFontCallback;

/**
 * Each instance holds one job. kind selects the branch of run, and target and payload are the two
 * objects that branch casts and uses. The casts are unchecked, so a task built with a kind whose
 * branch expects other types only fails with a ClassCastException once run executes.
 */
public final class DispatchTask3
implements Runnable {
    /**
     * The object the job acts on; its type depends on kind, for example a VideoActivity for kinds
     * 12 to 16 or a WatchPartySession for 26, 27 and the default branch.
     */
    public final Object target;
    /**
     * The second argument of the job, such as the data, event, message or callback that the chosen
     * branch applies to target.
     */
    public final Object payload;
    /**
     * Fixed at construction and read only by the switch in run; values 0 to 27 have their own
     * branches, and any other value reaches the default branch.
     */
    public final int kind;

    /**
     * Sets kind to 3, so run writes data to the sink's stream and ignores any exception from the
     * write.
     */
    public DispatchTask3(OutputSink sink, byte[] data, List list) {
        this.kind = 3;
        this.target = sink;
        this.payload = data;
    }

    /**
     * Fetches "/update" through ExceptionLinker.sendToAnyServer on whatever thread runs this task,
     * then writes apkUrl and force into the UpdateChecker. A dialog task (DispatchTask2 kind 19)
     * is posted to the main thread only when a newer code comes with a download URL. Other
     * outcomes reach the UI only when notifyOnFail is set.
     */
    private void checkUpdate() {
        UpdateChecker updateInfo = (UpdateChecker) this.target;
        FragmentActivity activity = (FragmentActivity) this.payload;
        try {
            // The response must parse as one JSON object; a body that does not throws a
            // JSONException, which the catch below treats like any other failure.
            JSONObject object = new JSONObject(ExceptionLinker.sendToAnyServer("/update"));
            String name = object.optString("name");
            String desc = object.optString("desc");
            // "apk" is preferred and "url" is the fallback, so a response with neither leaves
            // apkUrl as an empty string, which blocks the dialog below.
            updateInfo.apkUrl = object.optString("apk", object.optString("url"));
            updateInfo.force = object.optBoolean("force");
            // The comparison is strict: code 571 with apk "a.apk" posts the dialog, while code
            // 570, or 571 with an empty apkUrl, goes on to the notifyOnFail check.
            if (object.optInt("code") > 570 && !TextUtils.isEmpty((String) updateInfo.apkUrl)) {
                App.postOnMain(new DispatchTask2(updateInfo, activity, name, desc, 19));
                return;
            }
            // With no qualifying update, SyncRunnable kind 13 is posted only when the checker
            // asked for failure feedback; otherwise the check ends with no visible result.
            if (updateInfo.notifyOnFail) {
                App.postOnMain(new SyncRunnable(13));
                return;
            }
        } catch (Exception exception) {
            // Every failure is logged, but ErrorTask kind 3 is posted to the main thread only
            // under the same notifyOnFail condition as the no-update case.
            exception.printStackTrace();
            if (updateInfo.notifyOnFail) {
                App.postOnMain(new ErrorTask(exception, 3));
            }
        }
    }

    /**
     * The flag value 1 is InputMethodManager.SHOW_IMPLICIT; payload must be the View that receives
     * input.
     */
    private void showSoftInput() {
        ((InputMethodManager) this.target).showSoftInput((View) this.payload, 1);
    }

    /**
     * Shows the same message twice, once in the activity's error area and once as a toast; payload
     * must be an IOException or the cast below throws.
     */
    private void showIoError() {
        VideoActivity videoActivity = (VideoActivity) this.target;
        Throwable error = (IOException) this.payload;
        videoActivity.showError(error.getMessage());
        MediaSecret.showToast(error.getMessage());
    }

    /**
     * Blocking half of episode playback: asks PlayerApi for the play content using the activity's
     * key, the currently activated flag and the episode URL. The outcome is posted to the main
     * thread as kind 14 on success or kind 15 on failure.
     */
    private void parseEpisode() {
        VideoActivity videoActivity = (VideoActivity) this.target;
        Episode episode = (Episode) this.payload;
        try {
            // Any Throwable from this line, including a NullPointerException when no flag is
            // activated, is caught below and sent to the kind 15 handler instead of ending the
            // task.
            Result result = PlayerApi.playerContent(videoActivity.getKey(), videoActivity.flagAdapter.getActivated().getFlag(), episode.getUrl());
            App.postOnMain(new DispatchTask3(videoActivity, result, 14));
        } catch (Throwable throwable) {
            // The throwable itself becomes the payload, so onParseError can choose between its
            // message and a fixed string.
            App.postOnMain(new DispatchTask3(videoActivity, throwable, 15));
        }
    }

    /**
     * Main-thread half of episode playback for a successful result: it hands the result to the URL
     * selector, marks the result's URL with the selector's position and starts playback from 0 ms.
     */
    private void onParseResult() {
        VideoActivity videoActivity = (VideoActivity) this.target;
        Result result = (Result) this.payload;
        UrlSelector urlSelector = videoActivity.urlSelector;
        urlSelector.result = result;
        // refresh runs before position is read on the next lines, so the URL chosen is whatever
        // position the selector holds after it has taken in the new result.
        urlSelector.refresh();
        videoActivity.useParse = result.shouldUseParse();
        // The selected index is written into the result before startPlay receives it.
        result.getUrl().set(videoActivity.urlSelector.position);
        videoActivity.startPlay(result, 0L);
    }

    /**
     * Main-thread half of episode playback for a failure: clears the progress view, shows the
     * remote-cast hint and raises a toast.
     */
    private void onParseError() {
        VideoActivity videoActivity = (VideoActivity) this.target;
        Throwable throwable = (Throwable) this.payload;
        videoActivity.hideProgress();
        videoActivity.showHint(R.string.player_cast_remote_hint);
        // TextUtils.isEmpty covers both a null and an empty message, and in either case the
        // generic play-URL error string is shown instead.
        MediaSecret.showToast(TextUtils.isEmpty(throwable.getMessage()) ? videoActivity.getString(R.string.error_play_url) : throwable.getMessage());
    }

    /**
     * Applies only to the danmaku URL that is current now: a payload that differs from
     * videoActivity.danmakuUrl leaves all state untouched. The payload must be a non-null String,
     * because equals is called on it.
     */
    private void clearDanmaku() {
        VideoActivity videoActivity = (VideoActivity) this.target;
        if (((String) this.payload).equals(videoActivity.danmakuUrl)) {
            // Loading is marked finished before the player is touched, so the flag is cleared even
            // when no danmaku player exists.
            videoActivity.danmakuLoading = false;
            DanmakuPlayer danmakuPlayer = videoActivity.getDanmakuPlayer();
            if (danmakuPlayer != null) {
                // An empty Danmaku replaces whatever the player was showing.
                danmakuPlayer.setDanmaku(Danmaku.empty());
            }
        }
    }

    /**
     * Passes the frame to the renderer's static renderFrame helper on the thread that runs this
     * task.
     */
    private void renderFileFrame() {
        VideoFileRenderer.renderFrame((VideoFileRenderer) this.target, (VideoFrame) this.payload);
    }

    /**
     * Runs the renderer's static release helper with the CountDownLatch supplied by whoever
     * created this task.
     */
    private void releaseFileRenderer() {
        VideoFileRenderer.release((VideoFileRenderer) this.target, (CountDownLatch) this.payload);
    }

    /**
     * Forwards a media3 VideoSize from the renderer dispatcher to the player. The size is stored
     * on the player first and then sent to its listeners as event 25.
     */
    private void onPlayerEvent() {
        RendererEventDispatcher dispatcher = (RendererEventDispatcher) this.target;
        androidx.media3.common.VideoSize event = (androidx.media3.common.VideoSize) this.payload;
        PlayerEventListener listener = dispatcher.listener;
        String deviceInfo = Mp4Decoder.DEVICE_INFO;
        PlayerCore player = listener.player;
        // Stored before the event goes out, so a listener that reads playerEvent while handling
        // event 25 sees the new size.
        player.playerEvent = event;
        player.listeners.sendEvent(25, new EventInvoker(event));
    }

    private void onFormatEvent() {
        RendererEventDispatcher dispatcher = (RendererEventDispatcher) this.target;
        FormatHolderPayload formatPayload = (FormatHolderPayload) this.payload;
        PlayerEventListener listener = dispatcher.listener;
        String deviceInfo = Mp4Decoder.DEVICE_INFO;
        // The payload reaches the player's formatListener unchanged.
        listener.player.formatListener.accept(formatPayload);
    }

    /**
     * Forwards decoder counters to the player's analytics collector as event 1020, stamped with a
     * freshly generated event time.
     */
    private void onLoadEvent() {
        RendererEventDispatcher dispatcher = (RendererEventDispatcher) this.target;
        DecoderCounters loadEvent = (DecoderCounters) this.payload;
        // taking the lock makes the event's latest state visible to this thread
        synchronized (loadEvent) {}
        PlayerEventListener listener = dispatcher.listener;
        String deviceInfo = Mp4Decoder.DEVICE_INFO;
        PlayerAnalyticsCollector collector = listener.player.analyticsCollector;
        // The same eventStamp goes into both sendEvent and the WatchEvent, so the event and its
        // payload carry one time.
        AnalyticsListener.EventTime eventStamp = collector.generateEventTime();
        collector.sendEvent(eventStamp, 1020, new WatchEvent(eventStamp, loadEvent));
    }

    /**
     * Passes the frame to VideoSource's static deliverAdaptedFrame on the thread running this
     * task.
     */
    private void deliverSourceFrame() {
        VideoSource.deliverAdaptedFrame((VideoSource) this.target, (VideoFrame) this.payload);
    }

    /**
     * Stores the search keyword on the selector and reloads the list only if its view exists.
     */
    private void setKeyword() {
        ConfigSelector configSelector = (ConfigSelector) this.target;
        configSelector.keyword = (String) this.payload;
        // Before listView is built the keyword is only stored, so it takes effect when the list is
        // next loaded.
        if (configSelector.listView != null) {
            configSelector.reload();
        }
    }

    /**
     * Checks the shared flag and, while it is set, starts a new thread that runs kind 25 against
     * the manager with the same AtomicBoolean. The release therefore happens off the thread that
     * ran this task.
     */
    private void scheduleWakeLockRelease() {
        WakeLockHolder wakeLockHolder = (WakeLockHolder) this.target;
        AtomicBoolean shouldRelease = (AtomicBoolean) this.payload;
        StateHolder2 manager = wakeLockHolder.manager;
        if (shouldRelease.get()) {
            new Thread(new DispatchTask3(manager, shouldRelease, 25), "ExoPlayer:WakeLockManager").start();
        }
    }

    /**
     * Releases the wake lock held in the holder's second field, under the holder's own lock.
     */
    private void releaseWakeLock() {
        StateHolder2 stateHolder2 = (StateHolder2) this.target;
        AtomicBoolean shouldRelease = (AtomicBoolean) this.payload;
        synchronized (stateHolder2) {
            // The flag is read again inside the lock because it can change between the moment kind
            // 24 checks it and the moment this thread runs; a cleared flag makes this task do
            // nothing.
            if (shouldRelease.get()) {
                PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) stateHolder2.second;
                // A holder with no wake lock yet stored in second is skipped rather than causing a
                // NullPointerException.
                if (wakeLock != null) {
                    wakeLock.release();
                }
            }
        }
    }

    /**
     * Reports the throwable through the static errorMessage first, then resets the session's room.
     */
    private void onSessionError() {
        WatchPartySession watchPartySession = (WatchPartySession) this.target;
        Throwable throwable = (Throwable) this.payload;
        WatchPartySession.errorMessage(throwable);
        watchPartySession.resetRoom();
    }

    /**
     * Applies one server message to the watch-party session, chosen by its "type" string. A
     * missing type reads as an empty string, and types that match no branch are ignored. The order
     * of the checks matters: voice_state, voice_disabled and voice_enabled are tested before the
     * general "voice_" prefix branch, which would otherwise take them.
     */
    private void handleMessage() {
        WatchPartySession watchPartySession = (WatchPartySession) this.target;
        JSONObject message = (JSONObject) this.payload;
        String type = message.optString("type");
        // A snapshot carries the whole room. The room object is replaced, the playback revision
        // and server clock are taken from it, the sync-wait state is applied, non-hosts pass the
        // room's media to their player source, and voice peers are refreshed.
        if (type.equals("snapshot")) {
            WatchPartyRoom room = watchPartySession.session;
            if (room != null) {
                room.setRoom(message.optJSONObject("room"));
            }
            JSONObject roomJson = message.optJSONObject("room");
            if (roomJson != null) {
                JSONObject playback = roomJson.optJSONObject("playback");
                watchPartySession.serverState = playback;
                if (playback != null) {
                    // The revision never goes backward: a local revision of 7 with a snapshot
                    // revision of 5 stays 7, while a snapshot revision of 9 raises it to 9.
                    watchPartySession.revision = Math.max(watchPartySession.revision, playback.optLong("revision"));
                    // serverState was just set to the non-null playback object, so this reads the
                    // same server_time_ms as playback.
                    watchPartySession.updateServerClock(watchPartySession.serverState.optLong("server_time_ms"));
                }
            }
            JSONObject syncWait = message.optJSONObject("sync_wait");
            if (syncWait != null) {
                watchPartySession.applySyncWait(syncWait);
            }
            // Only a non-host with a player and a room passes the room's media info to the player
            // source; the host's player is left as it is.
            if (!watchPartySession.isHost()) {
                PlayerBridge player = watchPartySession.player;
                if (player != null) {
                    WatchPartyRoom currentRoom = watchPartySession.session;
                    if (currentRoom != null) {
                        MediaSecret mediaParams = currentRoom.getMediaInfo();
                        player.sourceRef.onSessionUpdate(mediaParams);
                    }
                }
            }
            // The listeners are notified and the voice peers refreshed after the room, revision
            // and media have all been updated.
            watchPartySession.notifySession();
            watchPartySession.roomController.refreshPeers();
            return;
        }
        // A heartbeat only moves the server clock estimate; a missing server_time_ms reads as 0.
        if (type.equals("heartbeat")) {
            watchPartySession.updateServerClock(message.optLong("server_time_ms"));
            return;
        }
        // A host ignores host_state. For other members a revision of 0 or less, including a
        // missing one, is always accepted, and a positive revision only when it is greater than
        // the local one. With a local revision of 10, message revision 11 is applied, 10 or 9 are
        // dropped, and 0 is applied while the revision stays 10.
        if (type.equals("host_state")) {
            if (!watchPartySession.isHost()) {
                long revision = message.optLong("revision");
                if (revision <= 0L || revision > watchPartySession.revision) {
                    watchPartySession.revision = Math.max(watchPartySession.revision, revision);
                    watchPartySession.updateServerClock(message.optLong("server_time_ms"));
                    watchPartySession.serverState = message;
                    if (watchPartySession.session != null) {
                        try {
                            // The message is copied by a toString round trip so that removing
                            // "type" does not alter serverState, which keeps the original message.
                            // The copy becomes the room's "playback" object.
                            JSONObject playback = new JSONObject(message.toString());
                            playback.remove("type");
                            watchPartySession.session.getRoom().put("playback", playback);
                        }
                        catch (Exception exception) {
                            // the room keeps its previous playback state
                        }
                    }
                    // The player is brought in line with the new state only after the revision,
                    // clock and room have been updated.
                    watchPartySession.syncPlayer(false);
                }
            }
            return;
        }
        // Commands apply only when a player exists and reports itself controllable. Unknown
        // actions still set the 1500 ms window on the next lines and then do nothing.
        if (type.equals("playback_command")) {
            PlayerBridge player = watchPartySession.player;
            if (player != null && player.isControllable()) {
                String action = message.optString("action");
                // ignoreSyncUntilMs is set to the current time plus 1500 ms, so a command at time
                // T marks everything up to T + 1500.
                watchPartySession.ignoreSyncUntilMs = System.currentTimeMillis() + 1500L;
                if (action.equals("play")) {
                    watchPartySession.player.play();
                    return;
                }
                if (action.equals("pause")) {
                    watchPartySession.player.pause();
                    return;
                }
                if (action.equals("seek")) {
                    watchPartySession.player.seekTo(message.optLong("position_ms"));
                    return;
                }
                if (action.equals("speed")) {
                    PlayerBridge currentPlayer = watchPartySession.player;
                    // A missing speed reads as 1.0. The speed is applied only when the player
                    // reference currently holds a player.
                    float speed = (float) message.optDouble("speed", 1.0);
                    PlayerRef playerReference = currentPlayer.playerRef;
                    if (playerReference.get() != null) {
                        playerReference.get().setPlaybackSpeed(speed);
                        return;
                    }
                }
            }
            return;
        }
        // CopyOnWriteArrayList iterates over a snapshot, so a listener that adds or removes
        // listeners during its callback does not disturb this loop.
        if (type.equals("control_request")) {
            for (SessionListener sessionListener : (CopyOnWriteArrayList<SessionListener>) watchPartySession.listeners) {
                sessionListener.onControlRequest(message);
            }
            return;
        }
        // A missing "accepted" field reads as false, so it shows the denied toast.
        if (type.equals("control_response")) {
            MediaSecret.showToast(message.optBoolean("accepted") ? R.string.watch_control_accepted : R.string.watch_control_denied);
            return;
        }
        // media_change passes the media object with a null secret, while media_secret below passes
        // only the secret; applyMediaSource receives one part per message.
        if (type.equals("media_change")) {
            watchPartySession.applyMediaSource(message.optJSONObject("media"), null);
            return;
        }
        if (type.equals("media_secret")) {
            watchPartySession.applyMediaSource(null, message.optJSONObject("media_secret"));
            return;
        }
        if (type.equals("source_grant")) {
            for (SessionListener sessionListener : (CopyOnWriteArrayList<SessionListener>) watchPartySession.listeners) {
                sessionListener.onSourceGrant(message);
            }
            return;
        }
        // Updates one member's playback fields in the room. On the host it also restarts a 3000 ms
        // timer for a member that is loading, then updates the ready and sync-wait state.
        if (type.equals("member_playback_state")) {
            WatchPartyRoom room = watchPartySession.session;
            if (room != null) {
                JSONArray members = room.getMembers();
                // A missing member_id reads as 0, which matches only a member entry whose id is
                // also 0 or missing.
                int memberId = message.optInt("member_id");
                int index = 0;
                JSONObject member;
                // A linear search that stops at the first entry with a matching id. Null entries
                // are skipped, and member ends as null when nothing matches.
                while (true) {
                    if (index >= members.length()) {
                        member = null;
                        break;
                    }
                    member = members.optJSONObject(index);
                    // optInt on a missing "id" also gives 0, which is why a missing member_id
                    // above can still match an entry.
                    if (member == null || member.optInt("id") != memberId) {
                        index++;
                        continue;
                    }
                    try {
                        member.put("playback_state", message.optString("state"));
                        member.put("playback_provider", message.optString("provider"));
                        member.put("playback_error_code", message.optString("error_code"));
                        member.put("position_ms", message.optLong("position_ms"));
                        member.put("buffered_position_ms", message.optLong("buffered_position_ms"));
                        member.put("buffer_ahead_ms", message.optLong("buffer_ahead_ms"));
                    }
                    catch (Exception exception) {}
                    // Fields written before a failing put stay in the entry, because the exception
                    // is swallowed and the search still ends here.
                    break;
                }
                // Only the host tracks timers, and only for other members. Any earlier timer for
                // this member is cancelled first, so a report that is not loading just clears it.
                if (member != null && watchPartySession.isHost() && memberId != watchPartySession.session.getMemberId()) {
                    Handler mainHandler = watchPartySession.mainHandler;
                    HashMap timers = watchPartySession.pendingRemovals;
                    int id = member.optInt("id");
                    String playbackState = member.optString("playback_state");
                    boolean loading = playbackState.equals("buffering") || playbackState.equals("preparing") || playbackState.equals("resolving");
                    // Removing from pendingRemovals and cancelling on the handler go together, so
                    // a cancelled timer is no longer referenced.
                    Runnable pending = (Runnable) timers.remove(Integer.valueOf(id));
                    if (pending != null) {
                        mainHandler.removeCallbacks(pending);
                    }
                    // Example: member 4 reports buffering at time T, so a RegisterTask is due at T
                    // + 3000. If it reports buffering again at T + 2000, the first task is
                    // cancelled and the new one is due at T + 5000. Reporting ready instead only
                    // cancels it.
                    if (loading && !watchPartySession.syncWaiting) {
                        PlayerBridge player = watchPartySession.player;
                        if (player != null && player.isPlaying()
                                && System.currentTimeMillis() >= (Long) watchPartySession.memberDeadlines.getOrDefault(id, 0L)) {
                            // The task is stored in timers before being posted, so a later report
                            // for the same id can find and cancel it.
                            RegisterTask registerTask = new RegisterTask(watchPartySession, id, 9);
                            timers.put(id, registerTask);
                            mainHandler.postDelayed(registerTask, 3000L);
                        }
                    }
                }
                // A member that is spectating or failed leaves the ready set. A host in sync wait
                // then resends the wait with true.
                if (message.optString("state").equals("spectating") || message.optString("state").equals("failed")) {
                    watchPartySession.readyMemberIds.remove(memberId);
                    if (watchPartySession.isHost() && watchPartySession.syncWaiting) {
                        watchPartySession.sendSyncWait(true);
                    }
                }
                // awaitingResume is set true here and is part of the condition, so the all-ready
                // toast and member notification happen once until that flag is cleared.
                if (watchPartySession.syncWaiting && watchPartySession.allMembersReady() && !watchPartySession.awaitingResume) {
                    watchPartySession.awaitingResume = true;
                    MediaSecret.showToast(R.string.watch_sync_wait_all_ready);
                    watchPartySession.notifyMembersChanged();
                }
                // The host waits no longer for a member that is ready; the last one ends the wait.
                if (watchPartySession.isHost() && memberId != watchPartySession.session.getMemberId() && message.optString("state").equals("ready")) {
                    watchPartySession.onMemberReady(memberId);
                }
                // The session listeners are notified after every member_playback_state that finds
                // a room, whether or not the member matched.
                watchPartySession.notifySession();
            }
            return;
        }
        // A standalone sync_wait goes through the same applySyncWait as the one inside a snapshot.
        if (type.equals("sync_wait")) {
            watchPartySession.applySyncWait(message);
            return;
        }
        // Non-hosts pause their player, and every member, the host included, sees the
        // host-choosing toast.
        if (type.equals("host_choosing")) {
            if (!watchPartySession.isHost()) {
                PlayerBridge player = watchPartySession.player;
                if (player != null) {
                    player.pause();
                }
            }
            MediaSecret.showToast(R.string.watch_host_choosing);
            return;
        }
        // These six types all edit the room's member list in place, then run the voice-chat
        // bookkeeping for their type. host_transfer also resets playback to paused.
        if (type.equals("member_join") || type.equals("member_leave") || type.equals("member_state") || type.equals("voice_state") || type.equals("member_mute") || type.equals("host_transfer")) {
            WatchPartyRoom room = watchPartySession.session;
            if (room != null) {
                JSONObject roomJson = room.getRoom();
                JSONArray existingMembers = roomJson.optJSONArray("members");
                // A room without "members" starts a new array, which the put further down stores
                // into the room.
                JSONArray members = existingMembers == null ? new JSONArray() : existingMembers;
                if (type.equals("host_transfer")) {
                    try {
                        roomJson.put("host_member_id", message.optInt("host_member_id"));
                        // Without a revision in the message, the local revision plus one is used,
                        // and max keeps it from going backward. Local 4 and no revision gives 5,
                        // while a message revision of 3 leaves it at 4.
                        long revision = message.optLong("revision", watchPartySession.revision + 1L);
                        watchPartySession.revision = Math.max(watchPartySession.revision, revision);
                        JSONObject playback = roomJson.optJSONObject("playback");
                        if (playback == null) {
                            playback = new JSONObject();
                        }
                        // A host transfer always marks playback as paused with the new revision,
                        // and creates the playback object if the room had none.
                        playback.put("playback_state", "paused");
                        playback.put("revision", watchPartySession.revision);
                        // Without a server_time_ms in the message, the server time is estimated as
                        // local time plus serverClockOffsetMs.
                        playback.put("server_time_ms", message.optLong("server_time_ms", System.currentTimeMillis() + watchPartySession.serverClockOffsetMs));
                        roomJson.put("playback", playback);
                        // serverState and the room share this one playback object, so later edits
                        // to either show in both.
                        watchPartySession.serverState = playback;
                    }
                    catch (Exception exception) {
                        // the room keeps its previous host and playback state
                    }
                }
                // The member id comes from the nested "member" object when present, otherwise from
                // the top-level "member_id".
                JSONObject member = message.optJSONObject("member");
                int memberId;
                if (member != null) {
                    memberId = member.optInt("id");
                } else {
                    memberId = message.optInt("member_id");
                }
                // A join adds a copy of the member only when no entry with that id exists, so a
                // repeated join does not create a duplicate entry.
                if (type.equals("member_join") && member != null && WatchPartySession.indexOfMember(members, memberId) < 0) {
                    members.put(WatchPartySession.copyJson(member));
                }
                // Searched again after a possible add, so a fresh join's entry is found here.
                // Messages for an id that is not in the list leave the entries unchanged.
                int position = WatchPartySession.indexOfMember(members, memberId);
                if (position >= 0) {
                    JSONObject entry = members.optJSONObject(position);
                    // A leave keeps the entry in the list and only marks its status offline.
                    if (type.equals("member_leave")) {
                        try {
                            entry.put("status", "offline");
                        }
                        catch (Exception exception) {
                            // the member entry stays as it was
                        }
                    } else {
                        // Without a nested member, the message's own top-level fields are merged.
                        // The exclusion list keeps envelope fields such as type, member_id and
                        // member, and room-level fields such as room, members and playback, out of
                        // the member entry.
                        if (member == null) {
                            member = message;
                        }
                        Iterator<String> iterator = member.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            if (!key.equals("type") && !key.equals("member_id") && !key.equals("member")
                                    && (!key.equals("room") && !key.equals("members") && !key.equals("playback"))) {
                                try {
                                    Object value = member.opt(key);
                                    if (value instanceof JSONObject) {
                                        // Nested objects and arrays are copied so that the entry
                                        // shares no mutable JSON with the message.
                                        value = WatchPartySession.copyJson((JSONObject) value);
                                    } else if (value instanceof JSONArray) {
                                        try {
                                            // An array is copied by a toString round trip. If that
                                            // fails, including with a StackOverflowError on very
                                            // deep nesting, an empty array is stored.
                                            value = new JSONArray(value.toString());
                                        }
                                        catch (Exception | StackOverflowError error) {
                                            value = new JSONArray();
                                        }
                                    }
                                    entry.put(key, value);
                                }
                                catch (Exception exception) {}
                            }
                        }
                    }
                }
                // Applied even when the leaving member was not found in the list: the id leaves
                // the ready set, and a host in sync wait resends it.
                if (type.equals("member_leave")) {
                    watchPartySession.readyMemberIds.remove(memberId);
                    if (watchPartySession.isHost() && watchPartySession.syncWaiting) {
                        watchPartySession.sendSyncWait(true);
                    }
                }
                // Writing members back matters mainly when the array was created above, because an
                // existing array was edited in place.
                try {
                    roomJson.put("members", members);
                }
                catch (Exception exception) {
                    // the room keeps its previous member list
                }
                // setRoom receives the same edited room JSON object, so the session applies the
                // member changes.
                watchPartySession.session.setRoom(roomJson);
                watchPartySession.notifySession();
            }
            // Runs even when there is no room. Every member pauses on host transfer and sets the
            // same 1500 ms window as a playback command.
            if (type.equals("host_transfer") && watchPartySession.player != null) {
                watchPartySession.ignoreSyncUntilMs = System.currentTimeMillis() + 1500L;
                watchPartySession.player.pause();
            }
            // Voice bookkeeping runs after the room update, for any of the six member types, with
            // or without a room.
            VoiceChatManager playbackState2 = watchPartySession.roomController;
            HashMap speakingStates = playbackState2.speakingStates;
            if (type.equals("voice_state")) {
                int memberId = message.optInt("member_id");
                WatchPartyRoom controllerRoom = playbackState2.room;
                // Speaking states are kept only for other members. Without a controller room the
                // local id counts as 0, so only a member_id of 0 is skipped.
                if (memberId != (controllerRoom == null ? 0 : controllerRoom.getMemberId())) {
                    speakingStates.put(memberId, message.optBoolean("speaking"));
                }
                playbackState2.notifySpeaking();
            } else if (type.equals("member_leave")) {
                int memberId = message.optInt("member_id");
                playbackState2.closePeer(memberId);
                speakingStates.remove(Integer.valueOf(memberId));
                playbackState2.notifySpeaking();
            } else if (type.equals("member_join")) {
                playbackState2.refreshPeers();
            } else if (type.equals("member_mute") && message.optBoolean("mic")) {
                int memberId = message.optInt("member_id");
                WatchPartyRoom controllerRoom = playbackState2.room;
                if (memberId == (controllerRoom == null ? 0 : controllerRoom.getMemberId()) && message.optBoolean("enabled")) {
                    playbackState2.setMicEnabled(false);
                }
            }
            return;
        }
        // Chat messages are passed unchanged to every listener registered when the loop starts.
        if (type.equals("chat_message")) {
            for (SessionListener sessionListener : (CopyOnWriteArrayList<SessionListener>) watchPartySession.listeners) {
                sessionListener.onChatMessage(message);
            }
            return;
        }
        // Room danmaku is dropped entirely while danmakuEnabled is false.
        if (type.equals("room_danmaku")) {
            if (watchPartySession.danmakuEnabled) {
                for (SessionListener sessionListener : (CopyOnWriteArrayList<SessionListener>) watchPartySession.listeners) {
                    sessionListener.onDanmaku(message);
                }
            }
            return;
        }
        // Stores 0 under "watch_voice_feature" and stops the voice controller before notifying
        // listeners.
        if (type.equals("voice_disabled")) {
            watchPartySession.voiceEnabled = false;
            AppUtils.putPreference(0, "watch_voice_feature");
            watchPartySession.roomController.stop();
            watchPartySession.notifySession();
            return;
        }
        // voiceEnabled becomes featureEnabled, so a server enable has no effect when the feature
        // is off locally. The stored preference follows that result.
        if (type.equals("voice_enabled")) {
            watchPartySession.voiceEnabled = watchPartySession.featureEnabled;
            AppUtils.putPreference(watchPartySession.voiceEnabled ? 1 : 0, "watch_voice_feature");
            if (watchPartySession.voiceEnabled) {
                WatchPartyRoom room = watchPartySession.session;
                // Voice starts only if the room's holder JSON does not set voice_enabled to false;
                // a missing key counts as true.
                if (room != null && ((JSONObject) room.holder).optBoolean("voice_enabled", true)) {
                    watchPartySession.roomController.start(watchPartySession.session);
                    watchPartySession.roomController.refreshPeers();
                }
            }
            watchPartySession.notifySession();
            return;
        }
        // Handles the remaining voice_ signalling types: offer, answer and ICE candidate. A
        // message is used only when the controller is active, from_member_id is positive and a
        // peer connection exists for that member.
        if (type.startsWith("voice_")) {
            VoiceChatManager playbackState2 = watchPartySession.roomController;
            if (playbackState2.active) {
                String voiceType = message.optString("type");
                int fromMemberId = message.optInt("from_member_id");
                if (fromMemberId > 0) {
                    PeerConnection peerConnection = playbackState2.getPeerConnection(fromMemberId);
                    if (peerConnection != null) {
                        if (voiceType.equals("voice_offer")) {
                            // The peer is marked connecting before its remote description is set.
                            // ConnectionTask receives mode 0 for an offer and mode 1 for an
                            // answer.
                            SessionDescription sessionDescription = new SessionDescription(SessionDescription.Type.OFFER, message.optString("sdp"));
                            playbackState2.peerStates.put(fromMemberId, "connecting");
                            peerConnection.setRemoteDescription(new StateHolder2(new ConnectionTask(fromMemberId, 0, playbackState2, peerConnection)), sessionDescription);
                            return;
                        }
                        if (voiceType.equals("voice_answer")) {
                            peerConnection.setRemoteDescription(new StateHolder2(new ConnectionTask(fromMemberId, 1, playbackState2, peerConnection)), new SessionDescription(SessionDescription.Type.ANSWER, message.optString("sdp")));
                            return;
                        }
                        if (voiceType.equals("voice_ice")) {
                            IceCandidate iceCandidate = new IceCandidate(message.optString("sdp_mid"), message.optInt("sdp_mline_index"), message.optString("candidate"));
                            // A candidate goes straight to the connection only once the member is
                            // in readyPeers.
                            if (playbackState2.readyPeers.contains(fromMemberId)) {
                                peerConnection.addIceCandidate(iceCandidate);
                                return;
                            }
                            // candidates arriving before the remote description are queued
                            ((List) playbackState2.pendingCandidates.computeIfAbsent(fromMemberId, id -> new ArrayList<>())).add(iceCandidate);
                            return;
                        }
                    }
                }
            }
            return;
        }
        // The toast is shown before leave, which ends the session.
        if (type.equals("room_closed")) {
            MediaSecret.showToast(R.string.watch_room_closed);
            watchPartySession.leave();
            return;
        }
        // Every error code is passed to notifyError, and a missing code reads as an empty string.
        // Only member_removed and room_closed also make the session leave.
        if (type.equals("error")) {
            String code = message.optString("code");
            watchPartySession.notifyError(code);
            if (code.equals("member_removed") || code.equals("room_closed")) {
                watchPartySession.leave();
            }
        }
    }

    /**
     * Picks the branch from kind and casts target and payload to that branch's types. Kinds 0 to 9
     * are handled inline, 10 to 27 call the private methods above, and every other value,
     * including negatives, runs the default branch.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            // Finishes registration: dismisses the progress dialog, shows the success toast and
            // returns the username to the caller.
            case 0: {
                RegisterActivity registerActivity = (RegisterActivity) this.target;
                String username = (String) this.payload;
                MediaSecret.dismissProgress();
                MediaSecret.showToast(R.string.account_register_success);
                // -1 is Activity.RESULT_OK, and the username travels in the "username" extra.
                registerActivity.setResult(-1, new Intent().putExtra("username", username));
                registerActivity.finish();
                return;
            }
            case 1: {
                ((CancelableFontCallback.ApplyFont) this.target).apply((Typeface) this.payload);
                return;
            }
            // Handles one RTSP message received for the session held in mediaParams.second. A
            // first line that matches the status-line pattern is a response to one of the
            // session's own requests. Any other first line must be a request, which is always
            // answered with 405.
            case 2: {
                MediaSecret mediaParams = (MediaSecret) this.target;
                List lines = (ImmutableList) this.payload;
                RtspSession rtspSession = (RtspSession) mediaParams.second;
                RtspResponse messageSender = rtspSession.messageSender;
                SparseArray pendingRequests = rtspSession.pendingRequests;
                Pattern statusPattern = RtspParser.STATUS_LINE_PATTERN;
                if (statusPattern.matcher((CharSequence) lines.get(0)).matches()) {
                    // A second matcher is created because the first was used only for the test
                    // above; group 1 is read from this one.
                    Matcher matcher = statusPattern.matcher((CharSequence) lines.get(0));
                    Checks.checkArgument(matcher.matches());
                    String statusText = matcher.group(1);
                    // The status code is parsed before the try block below, so a malformed number
                    // here is not converted into an RtspError.
                    int status = Integer.parseInt(statusText);
                    // The first empty line separates headers from body. For lines ["RTSP/1.0 200
                    // OK", "CSeq: 3", "", "v=0"], separator is 2, the headers are ["CSeq: 3"] and
                    // the body is "v=0".
                    int separator = lines.indexOf("");
                    Checks.checkArgument(separator > 0);
                    List headerLines = lines.subList(1, separator);
                    AppContext headerBuilder = new AppContext(27, false);
                    headerBuilder.addAll(headerLines);
                    Headers headers = new Headers(headerBuilder);
                    String lineSeparator = RtspParser.LINE_SEPARATOR;
                    separator++;
                    // Body lines are joined with RtspParser.LINE_SEPARATOR, so a multi-line SDP
                    // body regains its line breaks.
                    String body = Joiner.on(lineSeparator).join(lines.subList(separator, lines.size()));
                    String cseqText = headers.get("CSeq");
                    // CSeq must be present and numeric. It selects the pending request this
                    // response answers, and a response whose CSeq has no pending entry is dropped
                    // without further action.
                    int cseq = Integer.parseInt(cseqText);
                    RtspSession.ErrorListener errorSink = rtspSession.errorSink;
                    PendingRequest pendingRequest = (PendingRequest) pendingRequests.get(cseq);
                    if (pendingRequest != null) {
                        // The entry is removed before handling, so a second response with the same
                        // CSeq finds nothing.
                        pendingRequests.remove(cseq);
                        int method = pendingRequest.method;
                        Exception error;
                        try {
                            // Statuses other than 200 are checked in order: 401 may retry with
                            // credentials, 461 reports a transport error, 301 and 302 redirect,
                            // and any other status becomes an RtspError naming the method and
                            // code.
                            if (status != 200) {
                                if (status != 401) {
                                    if (status != 461) {
                                        if (status != 301 && status != 302) {
                                            RtspSession.dispatchError(rtspSession, new RtspError(RtspParser.toMethodString(method) + " " + status));
                                            return;
                                        }
                                        // A session in state -1 keeps it; any other state is reset
                                        // to 0 before redirecting.
                                        if (rtspSession.state != -1) {
                                            rtspSession.state = 0;
                                        }
                                        String location = headers.get("Location");
                                        if (location == null) {
                                            errorSink.onError("Redirection without new location.", null);
                                            return;
                                        }
                                        // The session URI is replaced with the Location value.
                                        // Credentials found in its user info replace the stored
                                        // ones, and the old credentials stay when there are none.
                                        Credentials credentials = RtspParser.parseUserInfo(rtspSession.uri = Uri.parse(location));
                                        if (credentials != null) {
                                            rtspSession.credentials = credentials;
                                        }
                                        Uri uri = rtspSession.uri;
                                        String sessionId = rtspSession.sessionId;
                                        // The redirect is followed with a method 2 request that
                                        // accepts application/sdp, sent to the new URI with the
                                        // current session id.
                                        messageSender.send(messageSender.buildRequest(2, sessionId, ImmutableMap.of("Accept", "application/sdp"), uri));
                                        return;
                                    }
                                    String errorMessage = RtspParser.toMethodString(method) + " " + status;
                                    String transport = pendingRequest.headers.get("Transport");
                                    // The message reads "<method> 461". The specific transport
                                    // error is used only for a method 10 request whose Transport
                                    // header does not contain "TCP".
                                    RtspSession.dispatchError(rtspSession, method == 10 && !transport.contains("TCP") ? new UnsupportedTransportError(errorMessage) : new RtspError(errorMessage));
                                    return;
                                }
                                // Authentication is retried once, and only when credentials exist.
                                // A second 401, or one with no credentials, becomes an RtspError.
                                if (rtspSession.credentials != null && !rtspSession.authRetried) {
                                    // A 401 without any WWW-Authenticate header throws an
                                    // XmpException, which the catch below wraps into an RtspError.
                                    ImmutableList authHeaders = headers.values.get(Headers.normalize("WWW-Authenticate"));
                                    if (authHeaders.isEmpty()) {
                                        throw XmpException.create("Missing WWW-Authenticate header in a 401 response.", null);
                                    }
                                    // stops at the first header whose scheme is 2, otherwise keeps the last one
                                    for (int index = 0; index < authHeaders.size() && (rtspSession.authInfo = RtspParser.parseAuthHeader((String) authHeaders.get(index))).scheme != 2; index++) {}
                                    messageSender.retryWithAuth();
                                    // authRetried is set after the retry is sent, so the next 401
                                    // on this session skips this branch.
                                    rtspSession.authRetried = true;
                                    return;
                                }
                                RtspSession.dispatchError(rtspSession, new RtspError(RtspParser.toMethodString(method) + " " + status));
                                return;
                            }
                            // For a 200, the method of the pending request decides what follows;
                            // the seven methods listed first need no action.
                            switch (method) {
                                case 1:
                                case 3:
                                case 7:
                                case 8:
                                case 9:
                                case 11:
                                case 12:
                                    return;
                                case 2:
                                    // The body is parsed as SDP and passed, together with the
                                    // headers, to the describe handler.
                                    mediaParams.onDescribeResponse(new StateHolder2(headers, SdpParser.parse(body), 8));
                                    return;
                                case 4: {
                                    List publicMethods = ImmutableList.copyOf(RtspParser.parsePublicHeader(headers.get("Public")));
                                    // Once a keep-alive task exists, a 200 for method 4 ends here.
                                    // Before that it checks that the server supports method 2 and
                                    // then sends the method 2 request.
                                    if (rtspSession.keepAlive != null) {
                                        return;
                                    }
                                    // An empty or missing Public list is treated as allowing
                                    // everything; only a non-empty list without method 2 is
                                    // rejected.
                                    if (!publicMethods.isEmpty() && !publicMethods.contains(2)) {
                                        errorSink.onError("DESCRIBE not supported.", null);
                                        return;
                                    }
                                    Uri uri = rtspSession.uri;
                                    String sessionId = rtspSession.sessionId;
                                    messageSender.send(messageSender.buildRequest(2, sessionId, ImmutableMap.of("Accept", "application/sdp"), uri));
                                    return;
                                }
                                case 5:
                                    mediaParams.onPauseResponse();
                                    return;
                                case 6: {
                                    String rangeText = headers.get("Range");
                                    // A missing Range header uses RangeInfo.DEFAULT, whose start
                                    // time becomes the start position below.
                                    RangeInfo rangeInfo = rangeText == null ? RangeInfo.DEFAULT : RangeInfo.parse(rangeText);
                                    ImmutableList trackInfo;
                                    try {
                                        String rtpInfo = headers.get("RTP-Info");
                                        if (rtpInfo == null) {
                                            trackInfo = ImmutableList.of();
                                        } else {
                                            trackInfo = RtpInfoParser.parse(rtspSession.uri, rtpInfo);
                                        }
                                    } catch (XmpException xmpException) {
                                        // A malformed RTP-Info header does not fail the response;
                                        // playback starts with an empty track list.
                                        trackInfo = ImmutableList.of();
                                    }
                                    ImmutableList tracks = ImmutableList.copyOf(trackInfo);
                                    int state = rtspSession.state;
                                    // This response is accepted only in state 1 or 2; in any other
                                    // state checkState throws.
                                    Checks.checkState(state == 1 || state == 2);
                                    rtspSession.state = 2;
                                    if (rtspSession.keepAlive == null) {
                                        long delayMs;
                                        // The keep-alive is created once per session and fires
                                        // after half the session timeout: a 60000 ms timeout
                                        // schedules it after 30000 ms. The started flag keeps it
                                        // from being posted twice.
                                        KeepAliveTask keepAliveTask = new KeepAliveTask(rtspSession, delayMs = rtspSession.sessionTimeoutMs / 2L);
                                        rtspSession.keepAlive = keepAliveTask;
                                        if (!keepAliveTask.started) {
                                            keepAliveTask.started = true;
                                            keepAliveTask.handler.postDelayed(keepAliveTask, delayMs);
                                        }
                                    }
                                    rtspSession.pendingSeekPositionUs = -9223372036854775807L;
                                    // The range start is converted from milliseconds to
                                    // microseconds before the listener receives it with the
                                    // tracks.
                                    rtspSession.playbackListener.onPlaybackStarted(Mp4Decoder.msToUs(rangeInfo.startTimeMs), tracks);
                                    return;
                                }
                                case 10: {
                                    String sessionHeader = headers.get("Session");
                                    String transport = headers.get("Transport");
                                    // Both Session and Transport headers are required; missing
                                    // either throws an XmpException, which is wrapped into an
                                    // RtspError below.
                                    if (sessionHeader == null || transport == null) {
                                        throw XmpException.create("Missing mandatory session or transport header", null);
                                    }
                                    ProtocolInfo protocolInfo = RtspParser.parseSessionHeader(sessionHeader);
                                    // A session in state -1 cannot move to state 1; checkState
                                    // throws instead.
                                    Checks.checkState(rtspSession.state != -1);
                                    rtspSession.state = 1;
                                    // The session id and timeout from the Session header are
                                    // stored before continueSetup runs, so following requests
                                    // carry this id.
                                    rtspSession.sessionId = (String) protocolInfo.sessionId;
                                    rtspSession.sessionTimeoutMs = protocolInfo.timeoutMs;
                                    rtspSession.continueSetup();
                                    return;
                                }
                                default:
                                    // An unknown method code throws an IllegalStateException,
                                    // which neither catch below handles, so it leaves run.
                                    throw new IllegalStateException();
                            }
                        } catch (XmpException xmpException) {
                            error = xmpException;
                        } catch (IllegalArgumentException illegalArgumentException) {
                            error = illegalArgumentException;
                        }
                        // Only XmpException and IllegalArgumentException reach this line; both
                        // become an RtspError for the session.
                        RtspSession.dispatchError(rtspSession, new RtspError(error));
                    }
                } else {
                    // A request from the server. The request line, method, URI, headers and CSeq
                    // are validated, then a 405 response echoing the CSeq with the session's user
                    // agent and id is built, serialized and sent.
                    Matcher matcher = RtspParser.REQUEST_LINE_PATTERN.matcher((CharSequence) lines.get(0));
                    Checks.checkArgument(matcher.matches());
                    String methodText = matcher.group(1);
                    RtspParser.parseMethod(methodText);
                    String uriText = matcher.group(2);
                    Uri.parse(uriText);
                    // As for responses, an empty line must follow at least one line, or
                    // checkArgument throws.
                    int separator = lines.indexOf("");
                    Checks.checkArgument(separator > 0);
                    List headerLines = lines.subList(1, separator);
                    AppContext headerBuilder = new AppContext(27, false);
                    headerBuilder.addAll(headerLines);
                    Headers headers = new Headers(headerBuilder);
                    String lineSeparator = RtspParser.LINE_SEPARATOR;
                    Joiner.on(lineSeparator).join(lines.subList(separator + 1, lines.size()));
                    String cseqText = headers.get("CSeq");
                    // The request's CSeq is reused in the response and also moves the local
                    // sequence counter below.
                    int cseq = Integer.parseInt(cseqText);
                    RtspSession owner;
                    AppContext responseHeaderBuilder = new AppContext((owner = (RtspSession) messageSender.data).userAgent, owner.sessionId, cseq);
                    Headers responseHeaders = new Headers(responseHeaderBuilder);
                    RtspResponse rtspResponse = new RtspResponse();
                    // The response code is fixed at 405 with an empty body, whatever the requested
                    // method.
                    rtspResponse.code = 405;
                    rtspResponse.headers = responseHeaders;
                    rtspResponse.data = "";
                    Headers outHeaders = (Headers) rtspResponse.headers;
                    int code = rtspResponse.code;
                    // The serializer requires a CSeq header, which responseHeaderBuilder was given
                    // above.
                    Checks.checkArgument(outHeaders.get("CSeq") != null);
                    ImmutableList.Builder lineBuilder = ImmutableList.builderWithExpectedSize(4);
                    ImmutableList serialized;
                    // Serializes the response as a status line, one "name: value" line per header
                    // value, an empty line and the body. For 405 the first line is "RTSP/1.0 405
                    // Method Not Allowed".
                    serialize: {
                        String reason;
                        switch (code) {
                            case 200:
                                reason = "OK";
                                break;
                            case 461:
                                reason = "Unsupported Transport";
                                break;
                            case 500:
                                reason = "Internal Server Error";
                                break;
                            case 505:
                                reason = "RTSP Version Not Supported";
                                break;
                            case 301:
                                reason = "Move Permanently";
                                break;
                            case 302:
                                reason = "Move Temporarily";
                                break;
                            case 400:
                                reason = "Bad Request";
                                break;
                            case 401:
                                reason = "Unauthorized";
                                break;
                            case 404:
                                reason = "Not Found";
                                break;
                            case 405:
                                reason = "Method Not Allowed";
                                break;
                            case 454:
                                reason = "Session Not Found";
                                break;
                            case 455:
                                reason = "Method Not Valid In This State";
                                break;
                            case 456:
                                reason = "Header Field Not Valid";
                                break;
                            case 457:
                                reason = "Invalid Range";
                                break;
                            default:
                                // Codes missing from the table go to AssertionUtils.unreachable
                                // and leave serialized as null.
                                AssertionUtils.unreachable();
                                serialized = null;
                                break serialize;
                        }
                        String deviceInfo = Mp4Decoder.DEVICE_INFO;
                        Locale locale = Locale.US;
                        lineBuilder.add("RTSP/1.0 " + code + " " + reason);
                        ImmutableListMultimap headerMap = outHeaders.values;
                        // A header with several values produces one line per value, in the order
                        // the multimap holds them.
                        Iterator iterator = headerMap.keySet().iterator();
                        while (iterator.hasNext()) {
                            String name = (String) iterator.next();
                            ImmutableList values = headerMap.get(name);
                            for (int index = 0; index < values.size(); index++) {
                                Object[] formatArgs = {name, values.get(index)};
                                lineBuilder.add(String.format(Locale.US, "%s: %s", formatArgs));
                            }
                        }
                        lineBuilder.add("");
                        lineBuilder.add((String) rtspResponse.data);
                        serialized = lineBuilder.build();
                    }
                    // The serialized lines go out through the owner session's message channel.
                    owner.messageChannel.send(serialized);
                    // The counter only moves forward, to at least the request's CSeq plus one: a
                    // request with CSeq 7 and a counter of 5 sets it to 8, while a counter of 9
                    // stays 9.
                    int lastCseq = messageSender.code;
                    cseq++;
                    messageSender.code = Math.max(lastCseq, cseq);
                }
                return;
            }
            // Writes the byte array to the sink's stream on the running thread; any exception from
            // the write is ignored.
            case 3: {
                OutputSink outputSink = (OutputSink) this.target;
                byte[] data = (byte[]) this.payload;
                try {
                    outputSink.stream.write(data);
                }
                catch (Exception exception) {
                    // write failures are ignored
                }
                return;
            }
            // Passes the saved form of the device to the controller's callback, and does nothing
            // while no callback is set.
            case 4: {
                DlnaController configSelectListener = (DlnaController) this.target;
                Device device = (Device) this.payload;
                DeviceCallback callback = (DeviceCallback) configSelectListener.callback;
                if (callback != null) {
                    callback.onDevice(device.save());
                }
                return;
            }
            case 5: {
                Errors.unsupportedOperation("jupnp's SendingUnsubscribe ends its subscription itself");
                return;
            }
            // Checks a source configuration on the running thread and posts ActionTask kind 25 to
            // the main thread with the config and its result. Every path, including a Throwable
            // from loading or checking, produces a CheckResult, so the follow-up task is always
            // posted.
            case 6: {
                SourceManageActivity sourceManageActivity = (SourceManageActivity) this.target;
                Config config = (Config) this.payload;
                int sourceType = sourceManageActivity.sourceType;
                CheckResult checkResult;
                try {
                    // An empty config fails at once with a fixed message, before its URL is read.
                    if (config.isEmpty()) {
                        checkResult = CheckResult.failure("\u672a\u8bbe\u7f6e\u5185\u5bb9\u6e90");
                    } else {
                        String url = config.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            String normalized = url.trim().toLowerCase(Locale.ROOT);
                            if (normalized.startsWith("http://") || normalized.startsWith("https://") || normalized.startsWith("file://")
                                    || normalized.startsWith("assets://")) {
                                String content = ContentLoader.load(ResourceCompat.convert(url), "SourceCheck");
                                // Empty loaded content fails. Otherwise sourceType 0 uses the
                                // primary check and any other value the secondary check.
                                checkResult = TextUtils.isEmpty(content) ? CheckResult.failure("\u63a5\u53e3\u8fd4\u56de\u4e3a\u7a7a")
                                        : sourceType == 0 ? FileLog.checkPrimary(content) : FileLog.checkSecondary(content);
                            } else {
                                checkResult = CheckResult.failure("\u5730\u5740\u683c\u5f0f\u4e0d\u652f\u6301");
                            }
                        } else {
                            checkResult = CheckResult.failure("\u5730\u5740\u683c\u5f0f\u4e0d\u652f\u6301");
                        }
                    }
                }
                catch (Throwable throwable) {
                    // A Throwable with a null or empty message gets a fixed fallback text instead.
                    String message = throwable.getMessage();
                    checkResult = CheckResult.failure(TextUtils.isEmpty(message) ? "\u68c0\u6d4b\u5931\u8d25" : message);
                }
                App.postOnMain(new ActionTask(25, sourceManageActivity, config, checkResult));
                return;
            }
            // Replaces the preview's SurfaceTexture and Surface, and moves every registered player
            // to a new Surface built on the new texture.
            case 7: {
                TexturePreview texturePreview = (TexturePreview) this.target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.payload;
                SurfaceTexture oldTexture = texturePreview.surfaceTexture;
                Surface oldSurface = texturePreview.surface;
                // The new Surface is created and stored before any release, so players switch
                // before the old objects go away.
                Surface surface = new Surface(surfaceTexture);
                texturePreview.surfaceTexture = surfaceTexture;
                texturePreview.surface = surface;
                for (PlayerEventListener listener : (CopyOnWriteArrayList<PlayerEventListener>) texturePreview.listeners) {
                    listener.player.setVideoSurface(surface);
                }
                // The old texture and surface are released only after every listener's player has
                // the new surface, and each is skipped when none was set.
                if (oldTexture != null) {
                    oldTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                return;
            }
            // Runs the wrapped task and then signals completion.
            case 8: {
                Runnable task = (Runnable) this.target;
                CompletionSignal signal = (CompletionSignal) this.payload;
                try {
                    task.run();
                }
                finally {
                    // done is called in finally, so the signal fires even when the task throws;
                    // the exception still leaves run afterward.
                    signal.done();
                }
                return;
            }
            // Builds the notice page from a JSON notice: one optional latest item, plus history
            // items from the "history" array. Each field is looked up under several candidate keys
            // through optFirstString.
            case 9: {
                UpdateNoticeActivity updateNoticeActivity = (UpdateNoticeActivity) this.target;
                JSONObject notice = (JSONObject) this.payload;
                ArrayList latest = new ArrayList<>();
                ArrayList history = new ArrayList<>();
                NoticeItem latestItem;
                // The latest item needs a non-null notice with "enabled" true. History below needs
                // only a non-null notice, so history entries appear even when enabled is false.
                if (notice != null && notice.optBoolean("enabled")) {
                    String title = UpdateNoticeActivity.optFirstString(notice, "title", "name");
                    String text = UpdateNoticeActivity.optFirstString(notice, "text", "content", "desc", "summary");
                    latestItem = NoticeItem.create(title, UpdateNoticeActivity.optFirstString(notice, "summary", "desc"), text,
                            UpdateNoticeActivity.optFirstString(notice, "date", "time", "createdAt", "updatedAt"),
                            UpdateNoticeActivity.optFirstString(notice, "status", "type", "tag", "level"), notice.optBoolean("important"));
                } else {
                    latestItem = null;
                }
                if (latestItem != null) {
                    latest.add(latestItem);
                }
                JSONArray historyArray;
                if (notice == null) {
                    historyArray = null;
                } else {
                    historyArray = notice.optJSONArray("history");
                }
                if (historyArray != null) {
                    for (int index = 0; index < historyArray.length(); index++) {
                        JSONObject object = historyArray.optJSONObject(index);
                        NoticeItem item;
                        // Non-object entries in the history array are skipped, as are items for
                        // which NoticeItem.create returns null.
                        if (object == null) {
                            item = null;
                        } else {
                            String title = UpdateNoticeActivity.optFirstString(object, "title", "name");
                            String text = UpdateNoticeActivity.optFirstString(object, "text", "content", "desc", "summary");
                            item = NoticeItem.create(title, UpdateNoticeActivity.optFirstString(object, "summary", "desc"), text,
                                    UpdateNoticeActivity.optFirstString(object, "date", "time", "createdAt", "updatedAt"),
                                    UpdateNoticeActivity.optFirstString(object, "status", "type", "tag", "level"),
                                    object.optBoolean("important"));
                        }
                        if (item != null) {
                            history.add(item);
                        }
                    }
                }
                ((LinearLayoutCompat) updateNoticeActivity.binding.noticeList).removeAllViews();
                int size = latest.size();
                // With no items in either list, the page shows a single placeholder text instead
                // of two empty sections.
                if (history.size() + size == 0) {
                    TextView view = new MaterialTextView(updateNoticeActivity);
                    // Gravity 17 is Gravity.CENTER; the layout params below use -1, MATCH_PARENT,
                    // for the width and 220 dp for the height.
                    view.setGravity(17);
                    view.setIncludeFontPadding(false);
                    view.setText(R.string.update_notice_empty);
                    view.setTextColor(updateNoticeActivity.getColor(R.color.ui_text_dim));
                    view.setTextSize(15.0F);
                    LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(-1, updateNoticeActivity.dp2px(220));
                    ((LinearLayoutCompat) updateNoticeActivity.binding.noticeList).addView(view, layoutParams);
                } else {
                    // The latest section is added before the history section, and both are added
                    // even when one of them is empty.
                    updateNoticeActivity.addSection(R.string.update_notice_latest, latest);
                    updateNoticeActivity.addSection(R.string.update_notice_history, history);
                }
                ((ProgressLayout) updateNoticeActivity.binding.progressLayout).setState(1);
                return;
            }
            // Kinds 10 to 27 call the private methods above, each of which casts target and
            // payload itself.
            case 10:
                checkUpdate();
                return;
            case 11:
                showSoftInput();
                return;
            case 12:
                showIoError();
                return;
            case 13:
                parseEpisode();
                return;
            case 14:
                onParseResult();
                return;
            case 15:
                onParseError();
                return;
            case 16:
                clearDanmaku();
                return;
            case 17:
                renderFileFrame();
                return;
            case 18:
                releaseFileRenderer();
                return;
            case 19:
                onFormatEvent();
                return;
            case 20:
                onPlayerEvent();
                return;
            case 21:
                onLoadEvent();
                return;
            case 22:
                deliverSourceFrame();
                return;
            case 23:
                setKeyword();
                return;
            case 24:
                scheduleWakeLockRelease();
                return;
            case 25:
                releaseWakeLock();
                return;
            case 26:
                onSessionError();
                return;
            case 27:
                handleMessage();
                return;
            // Reached for any kind outside 0 to 27: the session leaves first and then the
            // callback's onSuccess runs.
            default: {
                WatchPartySession watchPartySession = (WatchPartySession) this.target;
                WatchPartyCallback callback = (WatchPartyCallback) this.payload;
                watchPartySession.leave();
                callback.onSuccess();
                return;
            }
        }
    }

    /**
     * n selects the branch in run. Any value outside 0 to 27 falls to the default branch, which
     * expects a WatchPartySession and a WatchPartyCallback.
     */
    public DispatchTask3(Object object, Object object2, int n) {
        this.kind = n;
        this.target = object;
        this.payload = object2;
    }
}
