/*
 * Plays the channels of the current live source and keeps the selection in LiveState.instance, so
 * other screens share it. onInitialize loads the live config if needed, then loadLive reads the
 * playlist on a TaskRunner thread and showGroups picks a channel: a room's pending channel, then
 * the one the live kept, then the first of the first group. selectChannel records the channel and
 * saves it as the live's keep string, and play resolves the address off the main thread. If the
 * service is not bound yet, play sets waiting and onServiceBound replays the channel. Player
 * errors step through the channel's other lines before a message shows. A watch party listener is
 * added in onInitialize and removed in onDestroy, and channel changes go through
 * WatchPartySession.requestControl first.
 */
package com.tornerix.android.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Channel;
import com.tornerix.android.tv.bean.Epg;
import com.tornerix.android.tv.bean.Group;
import com.tornerix.android.tv.bean.Live;
import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.bean.Tv;
import com.tornerix.android.tv.watchparty.WatchPartyActivity;

import org.json.JSONObject;

import java.time.ZoneId;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AccountSession;
import unnamed.ActivityTouchListener;
import unnamed.BackupTaskBase;
import unnamed.ComponentWrapper;
import unnamed.ContentLoader;
import unnamed.DialogActionListener;
import unnamed.SessionListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import unnamed.DispatchConsumer;
import unnamed.EpgData;
import unnamed.EpgIndex;
import unnamed.ItemAdapter;
import unnamed.LiveBinding;
import unnamed.LiveClickListener;
import unnamed.LiveController;
import unnamed.LiveState;
import unnamed.MediaSecret;
import unnamed.PassDialog;
import unnamed.PipContentInfo;
import unnamed.PlaybackInfo;
import unnamed.PlaybackScreen;
import unnamed.PlayerBridge;
import unnamed.PlayerHolder;
import unnamed.SwipeContentDialog;
import unnamed.TaskCallable;
import unnamed.TaskRunnable;
import unnamed.TaskRunner;
import unnamed.WatchPartyDialogFragment;
import unnamed.WatchPartySession;

/**
 * The live TV screen: the groups and channels of the live source (LiveState), its programme guide
 * (XMLTV), and the channel playing through PlaybackService. Swipes change the channel, a tap shows
 * the lists; groups with a password ask for it (PassDialog); the watch party can follow it.
 */
public class LiveActivity extends PlaybackScreen {

    /** Markers the merged listeners read when their class loads; they carry nothing. */
    public static final int STATE = 0;
    public static final int initMarker = 0;
    /** The live screens alive now. */
    public static int instanceCount;

    /**
     * The order changeSpeed cycles through: 1.0, 1.25, 1.5, 2.0, then 0.5 and 0.75 before wrapping
     * back to 1.0.
     */
    private static final float[] SPEEDS = {1.0f, 1.25f, 1.5f, 2.0f, 0.5f, 0.75f};

    public LiveBinding binding;
    public GroupAdapter groupAdapter;
    public ChannelAdapter channelAdapter;
    public LiveController controller;
    public GestureHandler gestureHandler;
    public ComponentWrapper source;
    public PlayerBridge bridge;
    /**
     * A room's channel taken from the start intent's extras. showGroups uses it once and then
     * clears it.
     */
    public MediaSecret pendingItem;
    /**
     * Read and cleared by the account launcher's result callback.
     */
    public boolean pendingWatchParty;
    public ActivityResultLauncher<Intent> accountLauncher;
    public final PlaybackInfo playback = new PlaybackInfo();
    public final PipContentInfo pip = new PipContentInfo(2);
    /** Password groups opened in this screen. */
    public final Set<Group> unlocked = new HashSet<>();
    /**
     * Index into the current channel's URL list. 0 means the address is resolved through
     * TaskCallable 1. selectChannel resets it to 0 and showError advances it.
     */
    public int line;
    /** A channel picked before the service was bound: it plays once it is. */
    public boolean waiting;
    /**
     * Posted 8 seconds after the lists show, so they hide again on their own.
     */
    private final Runnable hideTask = () -> showLists(false);
    /**
     * Posted 3 seconds after each showMessage.
     */
    private final Runnable clearMessage = () -> binding.message.setText("");
    /** A member's control request (host only): accepted through DialogActionListener 1, else declined. */
    private final SessionListener controlListener = new SessionListener() {
        /** Room danmaku run over the video (passed on only while "Show chat on the video" is on). */
        @Override
        public void onDanmaku(JSONObject message) {
            binding.roomDanmaku.addMessage(message.optString("nickname"), message.optString("content"));
        }

        @Override
        public void onControlRequest(JSONObject request) {
            // A decline answers at once through respondToControl(request, false). Nothing here
            // answers a request that is dismissed without pressing either button.
            new MaterialAlertDialogBuilder(LiveActivity.this).setMessage(describeControl(request))
                    .setPositiveButton(R.string.dialog_positive, new DialogActionListener(LiveActivity.this, request, 1))
                    .setNegativeButton(R.string.dialog_negative, (dialog, which) -> WatchPartySession.INSTANCE.respondToControl(request, false)).show();
        }
    };

    /** What a member's control request asks, in words, by the member's nickname. */
    private String describeControl(JSONObject request) {
        String nickname = request.optString("nickname");
        // optString gives "" for a missing action, so a request without one reads as the "other"
        // case.
        switch (request.optString("action")) {
            case "live_channel":
                return getString(R.string.watch_control_request_channel, nickname, request.optString("target"));
            case "play":
                return getString(R.string.watch_control_request_play, nickname);
            case "pause":
                return getString(R.string.watch_control_request_pause, nickname);
            case "speed":
                return getString(R.string.watch_control_request_speed, nickname);
            default:
                return getString(R.string.watch_control_request_other, nickname);
        }
    }

    public static void start(Activity host) {
        host.startActivity(new Intent(host, LiveActivity.class));
    }

    /** Opens the live screen on a room's channel (a watch party's live media). */
    public static void startWithState(Activity activity, MediaSecret state) {
        // Both halves are passed as JSON text because Intent extras carry strings. onInitialize
        // parses them back into a MediaSecret.
        activity.startActivity(new Intent(activity, LiveActivity.class)
                .putExtra("watch_media", ((JSONObject) state.first).toString())
                .putExtra("watch_secret", ((JSONObject) state.second).toString()));
    }

    public static void openWatchParty(WatchPartyActivity activity, MediaSecret media) {
        startWithState(activity, media);
    }

    /** The live being watched: the one picked last, else the source's home live. */
    public static Live currentLive() {
        LiveState state = LiveState.instance;
        // Falls back to the source's home live until a live has been picked. The result is still
        // null when neither exists.
        return state.live != null ? state.live : state.getHome();
    }

    @Override
    public ViewBinding createBinding() {
        return binding = LiveBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void onInitialize(Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);
        // Balanced by the decrement in onDestroy.
        instanceCount++;
        // The player's own controls are off, so taps reach the gesture handler and the lists
        // instead.
        binding.video.setUseController(false);
        controller = new LiveController(this);
        gestureHandler = new GestureHandler(this);
        source = new ComponentWrapper((Object) this);
        groupAdapter = new GroupAdapter(this);
        channelAdapter = new ChannelAdapter(this);
        binding.group.setLayoutManager(new LinearLayoutManager(this));
        binding.group.setAdapter(groupAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(channelAdapter);
        binding.video.setOnTouchListener(new ActivityTouchListener(this, 1));
        binding.lists.setOnTouchListener(new ActivityTouchListener(this, 0));
        binding.party.setOnClickListener(new LiveClickListener(this, 0));
        WatchPartySession.INSTANCE.addListener(controlListener);
        binding.more.setOnClickListener(new LiveClickListener(this, 1));
        // When the account screen returns, the watch party dialog opens only if one was pending
        // and the user is now logged in. The pending flag is cleared either way.
        accountLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (pendingWatchParty && AccountSession.isLoggedIn()) WatchPartyDialogFragment.show(this, true);
            pendingWatchParty = false;
        });
        // A result without a "pass" value arrives as "", which never equals a locked group's
        // non-empty password.
        getSupportFragmentManager().setFragmentResultListener("pass", this, (key, bundle) -> onPass(bundle.getString("pass", "")));
        String media = getIntent().getStringExtra("watch_media");
        if (media != null) {
            try {
                // A missing secret or malformed JSON throws, and the catch below leaves
                // pendingItem null, so showGroups falls back to the kept channel.
                pendingItem = new MediaSecret(new JSONObject(media), new JSONObject(getIntent().getStringExtra("watch_secret")));
            } catch (Exception e) {
                pendingItem = null;
            }
        }
        // With no live yet but a stored config, the config is loaded first and loadLive runs on
        // success. Otherwise loadLive runs now and reports live_empty itself if there is still no
        // live.
        if (currentLive() == null && !LiveState.instance.getConfig().isEmpty()) {
            LiveState.load(LiveState.instance.getConfig(), new BackupTaskBase(2) {
                @Override
                public void onSuccess() {
                    loadLive();
                }

                @Override
                public void onError(String message) {
                    showMessage(message);
                }
            });
        } else {
            loadLive();
        }
    }

    @Override
    public PlayerView getPlayerView() {
        return binding.video;
    }

    @Override
    public com.tornerix.android.tv.ui.custom.CustomSeekView getSeekView() {
        // Live channels have no seek bar.
        return null;
    }

    @Override
    public PlaybackInfo getPlaybackInfo() {
        Channel channel = LiveState.instance.channel;
        // The title is refreshed from the current channel on every call, so the shared
        // PlaybackInfo never shows a channel that was switched away from.
        playback.title = channel == null ? "" : channel.getName();
        return playback;
    }

    /** The session of the channel on screen: "live", the live and the channel. */
    @Override
    public String getSessionId() {
        Live live = currentLive();
        Channel channel = LiveState.instance.channel;
        // Example: live "A" with channel "News" gives "live@@@A@@@News". With no channel picked it
        // gives "live@@@A@@@".
        return "live@@@" + (live == null ? "" : live.getName()) + "@@@" + (channel == null ? "" : channel.getName());
    }

    @Override
    public void onServiceBound() {
        player = getPlayback().player;
        // Wraps the service's player so the watch party can drive it through WatchPartySession.
        bridge = new PlayerBridge(() -> player, source, () -> false);
        WatchPartySession.INSTANCE.player = bridge;
        // The view is attached only when the service is playing this screen's session, so another
        // screen's media is left alone.
        if (isSameSession()) attachPlayer();
        // A channel picked before binding set waiting. It plays now that the service can take it.
        if (waiting && LiveState.instance.channel != null) {
            waiting = false;
            play(LiveState.instance.channel);
        }
    }

    @Override
    public void onSessionLost() {
        // The info bar stops its one-second refresh once the service drops this session.
        App.cancelOnMain(controller.tick);
    }

    @Override
    public void onStateCleared() {
        showProgress(false);
    }

    @Override
    public void refreshState() {
        updateDisplay();
    }

    @Override
    public void setKeepScreenOn(boolean on) {
        binding.video.setKeepScreenOn(on);
        pip.updatePipActions(this, on);
    }

    /** Leaving the screen while it plays: picture-in-picture when the "background" preference asks. */
    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Picture-in-picture is offered only while the player is playing this screen's own
        // session.
        if (player == null || !player.isPlaying() || !isSameSession()) return;
        pip.updatePictureInPicture(this, player.getVideoSize().width, player.getVideoSize().height, 0);
    }

    @Override
    public void onPictureInPictureModeChanged(boolean inPictureInPicture, android.content.res.Configuration newConfig) {
        super.onPictureInPictureModeChanged(inPictureInPicture, newConfig);
        binding.info.setVisibility(inPictureInPicture ? View.GONE : View.VISIBLE);
        if (inPictureInPicture) showLists(false);
    }

    @Override
    public void onPositionChanged(int state) {
        // The spinner follows buffering. When the player becomes ready inside a room, the room is
        // told.
        showProgress(state == Player.STATE_BUFFERING);
        if (state == Player.STATE_READY && WatchPartySession.INSTANCE.hasSession()) WatchPartySession.INSTANCE.sendPlaybackState("ready", "", "");
    }

    /** The player failed on this screen's item: the error shows. */
    @Override
    public void onPlayerError(androidx.media3.common.PlaybackException error) {
        // Errors from another screen's media are ignored. A null message falls back to the error
        // code name.
        if (isSameSession()) showError(error.getMessage() == null ? error.getErrorCodeName() : error.getMessage());
    }

    @Override
    public void showError(String message) {
        showProgress(false);
        playback.error = message;
        // A channel with another line tries it before giving up.
        Channel channel = LiveState.instance.channel;
        if (channel != null && line + 1 < channel.getUrls().size()) {
            line++;
            play(channel);
            return;
        }
        showMessage(message);
    }

    // ---- loading

    /** Reads the current live's playlist (TaskCallable 0) and its guide, then shows its groups. */
    public void loadLive() {
        Live live = currentLive();
        if (live == null) {
            showMessage(getString(R.string.live_empty));
            return;
        }
        showProgress(true);
        TaskRunner.post(() -> {
            try {
                // Runs on the TaskRunner thread. Results reach the UI only through App.postOnMain.
                Live loaded = (Live) new TaskCallable(live, 0).call();
                App.postOnMain(() -> {
                    showProgress(false);
                    showGroups(loaded.getGroups());
                });
                // The guide loads on the same background thread after the groups are posted, so
                // channels show before their programmes do.
                loadEpg(loaded);
            } catch (Exception e) {
                App.postOnMain(() -> {
                    showProgress(false);
                    showMessage(e.getMessage() == null ? getString(R.string.live_empty) : e.getMessage());
                });
            }
        });
    }

    /** The live's XMLTV guide: programmes and logos go to its channels (DispatchConsumer 1). */
    private void loadEpg(Live live) {
        // A live without a guide URL leaves the guide text as it is.
        if (TextUtils.isEmpty(live.getEpg())) return;
        try {
            Tv tv = Tv.objectFrom(ContentLoader.load(live.getEpg(), "LiveEpg"));
            EpgIndex index = EpgIndex.from(tv, ZoneId.systemDefault());
            int[] counts = new int[2];
            for (Group group : live.getGroups()) group.getChannel().forEach(new DispatchConsumer(index, counts, 1));
            // Redraws the info bar so the programme on now appears.
            App.postOnMain(this::updateDisplay);
        } catch (Exception e) {
            // Any failure while loading or parsing the guide shows the "no guide" text.
            App.postOnMain(() -> binding.epg.setText(R.string.live_epg_none));
        }
    }

    /**
     * Lists the groups. A room's channel waiting in pendingItem is picked, else the channel kept
     * for the live, else the first.
     */
    public void showGroups(List<Group> groups) {
        groupAdapter.submitList(groups, null);
        Live live = currentLive();
        String keep = live == null ? "" : live.getKeep();
        if (pendingItem != null) {
            JSONObject meta = (JSONObject) pendingItem.first;
            // The room's meta replaces the kept string. The pending title stands in when there is
            // no "channel" entry.
            keep = meta.optString("group") + "@@@" + meta.optString("channel", pendingItem.getTitle());
            pendingItem = null;
        }
        // A limit of 2 keeps any later separators in the channel part. For example,
        // "Sports@@@A@@@B" gives group "Sports" and channel "A@@@B". An empty keep gives one part
        // and matches nothing.
        String[] parts = keep.split("@@@", 2);
        for (Group group : groups) {
            for (Channel channel : group.getChannel()) {
                // An empty group part matches the channel name in any group. The first match in
                // list order wins.
                if (parts.length == 2 && (parts[0].isEmpty() || group.getName().equals(parts[0])) && channel.getName().equals(parts[1])) {
                    selectGroup(group);
                    // For a locked group, selectGroup has opened the password dialog, so no
                    // channel is picked yet.
                    if (!isLocked(group)) selectChannel(channel);
                    return;
                }
            }
        }
        // With no groups, or a locked first group, the lists are shown so the user can choose. A
        // first group without channels is selected but nothing plays.
        if (!groups.isEmpty() && !isLocked(groups.get(0))) {
            selectGroup(groups.get(0));
            if (!groups.get(0).getChannel().isEmpty()) selectChannel(groups.get(0).getChannel().get(0));
        } else {
            showLists(true);
        }
    }

    public boolean isLocked(Group group) {
        Live live = currentLive();
        // A group is locked when it has a password, has not been opened on this screen, and the
        // live is not marked as passed. One right password sets that mark, so after it no group of
        // the live is treated as locked.
        return !TextUtils.isEmpty(group.getPass()) && !unlocked.contains(group) && (live == null || !live.isPass());
    }

    /** A group picked: its channels list (a password group asks for its password first). */
    public void selectGroup(Group group) {
        if (isLocked(group)) {
            // The group is stored before the dialog opens, so onPass knows which password to
            // check.
            LiveState.instance.group = group;
            PassDialog dialog = new PassDialog();
            dialog.liveActivity = this;
            dialog.show(getSupportFragmentManager(), "pass");
            return;
        }
        LiveState.instance.group = group;
        groupAdapter.selected = group;
        groupAdapter.refresh();
        channelAdapter.submitList(group.getChannel(), null);
        App.postOnMain(new TaskRunnable(binding, 12));
    }

    /** The password of the group asked for: right opens it (and the live's other groups). */
    private void onPass(String pass) {
        Group group = LiveState.instance.group;
        if (group == null) return;
        // A wrong password shows a toast and leaves the group locked.
        if (!pass.equals(group.getPass())) {
            Toast.makeText(this, R.string.live_pass_wrong, Toast.LENGTH_SHORT).show();
            return;
        }
        unlocked.add(group);
        Live live = currentLive();
        if (live != null) {
            live.setPass(true);
            // The live's passed mark is saved off the main thread.
            TaskRunner.post(live::save);
        }
        selectGroup(group);
    }

    /** A channel picked: it plays, and the live keeps it for next time. */
    public void selectChannel(Channel channel) {
        LiveState.instance.channel = channel;
        // Each newly picked channel starts again from its first line.
        line = 0;
        Live live = currentLive();
        Group group = LiveState.instance.group;
        if (live != null) {
            // Saved as "group@@@channel", the form showGroups splits on the next load. An unknown
            // group is saved as "".
            live.setKeep((group == null ? "" : group.getName()) + "@@@" + channel.getName());
            TaskRunner.post(live::save);
        }
        channelAdapter.refresh();
        App.postOnMain(new TaskRunnable(binding, 12));
        play(channel);
        updateDisplay();
    }

    /** Resolves the channel's address (TaskCallable 1) and plays it with the live's headers. */
    private void play(Channel channel) {
        showProgress(true);
        Live live = currentLive();
        // Copies the field so a later line change cannot alter the URL this request fetches.
        int line = this.line;
        TaskRunner.post(() -> {
            try {
                String url = line == 0 ? (String) new TaskCallable(channel, 1).call() : channel.getUrls().get(line);
                App.postOnMain(() -> {
                    // A late result for a channel that is no longer current is dropped.
                    if (LiveState.instance.channel != channel) return;
                    // The service is not bound yet, so onServiceBound replays the channel when it
                    // is.
                    if (getPlayback() == null) {
                        waiting = true;
                        return;
                    }
                    Result result = Result.empty();
                    result.setUrl(url);
                    if (live != null) result.setHeader(live.getHeader());
                    // An empty logo gives no artwork rather than an empty URI.
                    MediaMetadata metadata = new MediaMetadata.Builder().setTitle(channel.getName()).setArtworkUri(channel.getLogo().isEmpty() ? null : Uri.parse(channel.getLogo())).build();
                    playResult(getSessionId(), result, false, 0L, metadata);
                    // Only the room's host announces the new media.
                    if (WatchPartySession.INSTANCE.hasSession() && WatchPartySession.INSTANCE.isHost()) WatchPartySession.INSTANCE.sendMediaChange();
                });
            } catch (Exception e) {
                App.postOnMain(() -> showError(e.getMessage()));
            }
        });
    }

    /** The channel offset places from the playing one in its group (wrapping); a room member asks the host for it. */
    public void switchChannel(int offset) {
        List<Channel> channels = LiveState.instance.getChannels();
        if (channels.isEmpty()) return;
        // indexOf gives -1 for a channel outside the list, so an offset of 1 lands on the first
        // channel. Example with 5 channels: index 4 with offset 1 gives floorMod(5, 5) = 0, and
        // index 0 with offset -1 gives 4.
        int index = channels.indexOf(LiveState.instance.channel);
        Channel channel = channels.get(Math.floorMod(index + offset, channels.size()));
        // When requestControl returns false, the channel is selected here directly.
        if (!WatchPartySession.INSTANCE.requestControl("live_channel", 0, 1.0f, channel.getName())) selectChannel(channel);
    }

    // ---- display

    /** The info bar: number, name, line, and the programme on now; it refreshes every second. */
    public void updateDisplay() {
        Channel channel = LiveState.instance.channel;
        // Cancelling before reposting keeps a single tick pending however often this runs.
        App.cancelOnMain(controller.tick);
        if (channel == null) return;
        String name = channel.getNumber().isEmpty() ? channel.getName() : channel.getNumber() + " " + channel.getName();
        // Multi-line channels add the current line and the total, for example line index 1 of 3
        // URLs passes 2 and 3.
        if (channel.getUrls().size() > 1) name += "  " + getString(R.string.live_line, line + 1, channel.getUrls().size());
        binding.name.setText(name);
        EpgData now = programmeNow(channel);
        binding.epg.setText(now == null ? "" : now.toString());
        App.postDelayedOnMain(controller.tick, 1000L);
    }

    private static EpgData programmeNow(Channel channel) {
        // Returns the first programme, across all days, whose isOn accepts the current time, or
        // null when none does.
        long time = System.currentTimeMillis();
        for (Object day : channel.getDataList()) {
            if (!(day instanceof Epg)) continue;
            for (Object item : ((Epg) day).getList()) {
                if (item instanceof EpgData && ((EpgData) item).isOn(time)) return (EpgData) item;
            }
        }
        return null;
    }

    /** A channel's guide in a swipe sheet; "play" waits behind it. */
    public void showGuide(Channel channel) {
        StringBuilder text = new StringBuilder(channel.getName());
        for (Object day : channel.getDataList()) {
            if (!(day instanceof Epg)) continue;
            for (Object item : ((Epg) day).getList()) text.append('\n').append(item);
        }
        if (channel.getDataList().isEmpty()) text.append('\n').append(getString(R.string.live_epg_none));
        // The sheet's play action runs selectChannel, so the guided channel becomes current and is
        // saved.
        new SwipeContentDialog(this, text, getString(R.string.live_play), () -> selectChannel(channel)).show();
    }

    public void showLists(boolean show) {
        binding.lists.setVisibility(show ? View.VISIBLE : View.GONE);
        App.cancelOnMain(hideTask);
        // Cancelling first restarts the 8-second timer on every show. Hiding leaves no timer
        // pending.
        if (show) App.postDelayedOnMain(hideTask, 8000L);
    }

    public void showProgress(boolean show) {
        binding.progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showMessage(String text) {
        binding.message.setText(text);
        binding.message.removeCallbacks(clearMessage);
        // Removing the pending clear first gives each new message its full 3 seconds.
        binding.message.postDelayed(clearMessage, 3000L);
    }

    /** The more button: the lists. */
    public void onSecondaryClick() {
        showLists(binding.lists.getVisibility() != View.VISIBLE);
    }

    /** A touch on the lists ended: they hide a while later. */
    public void onTouchReleased() {
        showLists(true);
    }

    public void changeSpeed() {
        if (player == null) return;
        float current = player.getPlaybackParameters().speed;
        float next = SPEEDS[0];
        // The speed after the one matching the current value within 0.01 is chosen. For example,
        // 2.0 gives 0.5. An unmatched speed gives SPEEDS[0], which is 1.0.
        for (int i = 0; i < SPEEDS.length; i++) {
            if (Math.abs(SPEEDS[i] - current) < 0.01f) next = SPEEDS[(i + 1) % SPEEDS.length];
        }
        player.setPlaybackSpeed(next);
    }

    // ---- watch party

    /** What the room is told this screen plays (SourceListener.get): the channel, null before one plays. */
    public MediaSecret currentItem() {
        Channel channel = LiveState.instance.channel;
        Live live = currentLive();
        // Without both a channel and a live there is nothing to share, so null.
        if (channel == null || live == null) return null;
        Group group = LiveState.instance.group;
        MediaSecret media = MediaSecret.create("live", channel.getName());
        media.putMeta(LiveState.instance.getConfig().getUrl(), "source_id");
        // The room gets the source URL both as is and as a SHA-256 hex hash.
        media.putMeta(MediaSecret.sha256Hex(LiveState.instance.getConfig().getUrl()), "source_url_hash");
        media.putMeta(live.getName(), "live");
        media.putMeta(group == null ? "" : group.getName(), "group");
        media.putMeta(channel.getName(), "channel");
        PlayerHolder holder = getCurrentMedia();
        // The resolved URL and headers are added only while the player is playing this screen's
        // item.
        if (holder != null) media.setResolvedUrl(holder.getUrl(), holder.getHeaders(), 0L);
        return media;
    }

    /** What this screen plays, or null while the player plays nothing of it. */
    public PlayerHolder getCurrentMedia() {
        PlayerHolder holder = getPlayback();
        // Null when there is no service, no item, or another screen's session is playing.
        return holder != null && holder.item != null && isSameSession() ? holder : null;
    }

    @Override
    public void onDestroy() {
        instanceCount--;
        // Pending callbacks are cancelled and the bridge and listener are handed back before the
        // screen is destroyed.
        App.cancelOnMain(controller.tick);
        App.cancelOnMain(hideTask);
        if (bridge != null) WatchPartySession.INSTANCE.onPlayerReleased(bridge);
        WatchPartySession.INSTANCE.removeListener(controlListener);
        super.onDestroy();
    }

    /** Swipes on the video: up or down changes the channel, a tap shows the lists. */
    public static final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
        public final LiveActivity activity;
        public final GestureDetector detector;

        GestureHandler(LiveActivity activity) {
            this.activity = activity;
            this.detector = new GestureDetector(activity, this);
        }

        public boolean handleTouch(MotionEvent event) {
            return detector.onTouchEvent(event);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown lets the detector receive the rest of the gesture, which
            // fling and tap detection need.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            activity.onSecondaryClick();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A horizontal fling, or one without a start event, is not handled. An upward fling
            // (negative velocity) goes to the next channel and a downward one to the previous.
            if (e1 == null || Math.abs(velocityY) < Math.abs(velocityX)) return false;
            activity.switchChannel(velocityY < 0 ? 1 : -1);
            return true;
        }
    }

    /** The groups; a row picks its group. */
    public static final class GroupAdapter extends ItemAdapter {
        public final LiveActivity activity;
        public Group selected;

        GroupAdapter(LiveActivity activity) {
            this.activity = activity;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return textRow(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Group group = (Group) items.get(position);
            TextView text = (TextView) holder.itemView;
            text.setText(group.getName());
            // Matched by reference against the group selectGroup stored.
            text.setActivated(group == selected);
            text.setOnClickListener(view -> activity.selectGroup(group));
        }
    }

    /** The channels of the shown group; a row plays its channel. */
    public static final class ChannelAdapter extends ItemAdapter {
        public final LiveActivity activity;

        ChannelAdapter(LiveActivity activity) {
            this.activity = activity;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return textRow(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Channel channel = (Channel) items.get(position);
            TextView text = (TextView) holder.itemView;
            text.setText(channel.getNumber().isEmpty() ? channel.getName() : channel.getNumber() + " " + channel.getName());
            text.setActivated(channel == LiveState.instance.channel);
            text.setOnClickListener(view -> {
                // The same room check as switchChannel: a channel is selected here only when
                // requestControl returns false.
                if (!WatchPartySession.INSTANCE.requestControl("live_channel", 0, 1.0f, channel.getName())) activity.selectChannel(channel);
            });
            text.setOnLongClickListener(view -> {
                // A long press shows the channel's guide, from which play can be chosen.
                activity.showGuide(channel);
                return true;
            });
        }
    }
}
