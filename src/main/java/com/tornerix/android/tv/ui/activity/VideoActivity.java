/*
 * Shows a title's detail and plays its episodes; the player itself belongs to a bound playback
 * service, not to this screen. The intent extras name the site and title, and reload asks
 * SearchViewModel for the detail. The answer comes back through VideoActivityCallback, fills the
 * line and episode adapters, and then onDetailShown starts the first episode. startPlay() hands
 * the active episode to DispatchTask3 to resolve; startPlay(Result, long) plays the outcome
 * through playResult, or holds it in pendingResult until onServiceBound. The shared history object
 * picks the active line and episode and supplies the resume position, speed and opening and ending
 * marks; it is saved on progress, pause and destroy.
 */
package com.tornerix.android.tv.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.common.C;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.session.MediaController;
import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionResult;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fengshao.android.inbox.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.CastVideo;
import com.tornerix.android.tv.bean.Danmaku;
import com.tornerix.android.tv.bean.DanmakuCache;
import com.tornerix.android.tv.bean.DanmakuMatchContext;
import com.tornerix.android.tv.bean.DanmakuSearchItem;
import com.tornerix.android.tv.bean.Device;
import com.tornerix.android.tv.bean.Episode;
import com.tornerix.android.tv.bean.Flag;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.bean.Keep;
import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.bean.Vod;
import com.tornerix.android.tv.watchparty.WatchPartyActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ActionTask;
import unnamed.AddressClient;
import unnamed.AppUtils;
import unnamed.AppSettings;
import unnamed.CastListener;
import unnamed.CloudAccount;
import unnamed.CloudCookieUtil;
import unnamed.CloudFile;
import unnamed.CloudLink;
import unnamed.CloudProvider;
import unnamed.DanmakuRepository;
import unnamed.DanmakuRequest;
import unnamed.DialogActionListener;
import unnamed.DispatchRunnable;
import unnamed.DispatchTask3;
import unnamed.EpisodeItemBinding;
import unnamed.EpisodeListener;
import unnamed.EpisodeItemViewHolder;
import unnamed.ErrorTask;
import unnamed.IndicatorHelper;
import unnamed.IntentUtils;
import unnamed.ItemAdapter;
import unnamed.MediaSecret;
import unnamed.MessageOverlay;
import unnamed.OptionDialog;
import unnamed.PendingIssueUtil;
import unnamed.PipContentInfo;
import unnamed.PlaybackInfo;
import unnamed.PlaybackScreen;
import unnamed.PlayerApi;
import unnamed.PlayerBridge;
import unnamed.PlayerHelper;
import unnamed.PlayerHolder;
import unnamed.QualityAdapter;
import unnamed.QuickAdapter;
import unnamed.SearchEvent;
import unnamed.SearchViewModel;
import unnamed.StringUtil;
import unnamed.SubtitleDialog;
import unnamed.TaskRunner;
import unnamed.TrackPicker;
import unnamed.UrlSelector;
import unnamed.VideoActivityCallback;
import unnamed.VideoActivityClickListener;
import unnamed.VideoBinding;
import unnamed.VodState;
import unnamed.WatchPartyDialogFragment;
import unnamed.SessionListener;
import unnamed.WatchPartySession;
import unnamed.DanmakuMatcher;

/**
 * The detail and player screen of a title (extras key, id, name, pic, mark, collect): it loads the
 * title's detail from its site, shows its lines and episodes, keeps the history, plays an episode
 * through PlaybackService (the site resolves the episode's play result, a parse resolves a page),
 * and offers the player's controls, danmaku, other sources, casting and the watch party.
 */
public class VideoActivity extends PlaybackScreen implements EpisodeListener {

    /** Markers the merged listeners read when their class loads; they carry nothing. */
    public static final int INIT_FLAG = 0;
    public static final int DEFAULT_STATE = 0;
    public static final int initMarker = 0;
    public static final int count = 0;
    /** The video screens alive now. */
    public static int instanceCount;

    /**
     * Kept in ascending order: changeSpeed depends on that order to wrap around, and chooseSpeed
     * lists the speeds in the same order.
     */
    private static final float[] SPEEDS = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f, 3.0f};

    public VideoBinding binding;
    public SearchViewModel viewModel;
    public History history;
    public Vod vod;
    /**
     * flagAdapter backs the line row under the detail, and its activated line is the one every
     * play, danmaku and cast path reads. dialogFlagAdapter and flagListAdapter show the same lines
     * in other places.
     */
    public FlagAdapter flagAdapter;
    public FlagAdapter dialogFlagAdapter;
    public FlagAdapter flagListAdapter;
    /**
     * episodeAdapter fills the detail's grid and statusAdapter the player's side panel;
     * setEpisodes always gives both the same list.
     */
    public EpisodeAdapter episodeAdapter;
    public EpisodeAdapter statusAdapter;
    public QualityAdapter qualityAdapter;
    public QuickAdapter quickAdapter;
    public DanmakuAdapter danmakuAdapter;
    public IndicatorHelper indicatorHelper;
    public UrlSelector urlSelector;
    public Zoom zoom;
    public MessageOverlay messageOverlay;
    /**
     * The title is refreshed on every getPlaybackInfo call, because loadRemoteState can change the
     * extras while the screen is open.
     */
    public final PlaybackInfo playback = new PlaybackInfo();
    public final PipContentInfo pip = new PipContentInfo(2);
    public AddressClient addressClient;
    public CastListener castListener;
    public PlayerBridge bridge;
    public master.flame.danmaku.ui.widget.DanmakuView danmakuView;
    public String danmakuKey;
    public String danmakuUrl;
    public boolean danmakuLoading;
    /**
     * Incremented by matchContext and searchDanmaku. Any danmaku answer carrying an older number
     * fails isStaleRequest and is dropped.
     */
    public int danmakuRequest;
    public DanmakuMatchContext danmakuContext;
    /**
     * Set by promptCloudLogin to the drive being logged in to. Its id goes into the "ready" state
     * sent to a watch party room.
     */
    public CloudProvider provider;
    public CloudProvider pendingProvider;
    public ActivityResultLauncher<Intent> loginLauncher;
    public ActivityResultLauncher<Intent> scanLauncher;
    public ActivityResultLauncher<Intent> danmakuLauncher;
    public ActivityResultLauncher<Intent> accountLauncher;
    /**
     * Posted 15 seconds after each reload and cancelled in onDestroy.
     */
    public final Runnable pendingTask = this::onDetailTimeout;
    /**
     * Saves progress and checks the ending mark. setKeepScreenOn(true) posts it first after one
     * second, and onProgress reposts it every ten seconds while playing.
     */
    private final Runnable progressTask = this::onProgress;
    /** A member's control request (host only): accepted through DialogActionListener 5, else declined. */
    private final SessionListener controlListener = new SessionListener() {
        /** Room danmaku run over the video (passed on only while "Show chat on the video" is on). */
        @Override
        public void onDanmaku(JSONObject message) {
            binding.roomDanmaku.addMessage(message.optString("nickname"), message.optString("content"));
        }

        @Override
        public void onControlRequest(JSONObject request) {
            new MaterialAlertDialogBuilder(VideoActivity.this).setMessage(request.optString("action") + " " + request.optString("target"))
                    .setPositiveButton(R.string.dialog_positive, new DialogActionListener(VideoActivity.this, request, 5))
                    .setNegativeButton(R.string.dialog_negative, (dialog, which) -> WatchPartySession.INSTANCE.respondToControl(request, false)).show();
        }
    };
    public boolean fullscreen;
    public boolean immersive;
    public boolean locked;
    /**
     * When true, onDestroy skips saveHistory.
     */
    public boolean redirect;
    public boolean pendingParty;
    /**
     * Set by updateVod once a detail is applied, and cleared by loadRemoteState before a new one
     * loads.
     */
    public boolean resolved;
    /**
     * Guards onDetailShown so only the first detail shown after a load starts playback.
     */
    public boolean started;
    public boolean retried;
    public boolean quickWaiting;
    /**
     * Limits the quick search of other sites to one run per screen.
     */
    public boolean quickSearched;
    /**
     * Lets setEpisodes scroll the grid to the current episode only once.
     */
    public boolean restored;
    /**
     * True while every line's episodes are kept in reversed order; switchEpisode inverts its
     * direction by it.
     */
    public boolean reverse;
    /**
     * Passed on each playResult call, to choose whether the result goes through a parse.
     */
    public boolean useParse;
    public boolean playable;
    /**
     * True while the cloud login dialog is up, and briefly during skipCloudLogin. promptCloudLogin
     * returns false without asking while it is set.
     */
    public boolean loginPrompting;
    public boolean sourceMismatch;
    public boolean sourceMissingShown;
    public boolean syncPending;
    public boolean applyingRemoteState;
    public boolean castPaused;
    /**
     * castPosition is the renderer's position in milliseconds at castUpdateTime, a wall-clock
     * time. A castUpdateTime of 0 or less means nothing is being cast.
     */
    public long castPosition;
    public long castUpdateTime;
    /** The renderer of the running cast (castUpdateTime > 0), which play, pause and stop go to. */
    public Device castDevice;
    /** A position to go to once the item is ready (a resumed episode resolved by a parse). */
    public long pendingSeek;
    /** A result that arrived before the service was bound: it plays once it is. */
    public Result pendingResult;
    /**
     * An index into R.array.select_scale, read from the "scale" preference; applyScale maps it to
     * a resize mode.
     */
    public int scale;
    /**
     * The picture address; it becomes the media artwork, the Keep picture and the pic sent to a
     * cast session or room.
     */
    public String artwork;
    public String mark;

    // ---- opening the screen

    public static void start(Activity activity, String key, String id, String name, String pic) {
        // Opens without a mark and with collect false.
        start(activity, key, id, name, pic, null, false);
    }

    public static void start(Activity activity, String key, String id, String name, String pic, String mark, boolean collect) {
        activity.startActivity(intent(activity, key, id, name, pic, mark, collect));
    }

    /** Opens the media a watch party room watches; false when it names nothing this screen opens. */
    public static boolean start(Activity activity, MediaSecret media) {
        // Returns false when intent(Context, MediaSecret) yields null, and then starts nothing.
        Intent intent = intent(activity, media);
        if (intent == null) return false;
        activity.startActivity(intent);
        return true;
    }

    /** Opens an address given from outside (a shared or viewed link) as a title of its own. */
    public static void openUrl(Activity activity, String url) {
        // Takes the last path segment without its extension; a segment named movie.mp4 gives
        // "movie". A segment whose only dot is its first character keeps that dot. A null or empty
        // name falls back to the whole address as the title.
        String name = Uri.parse(url).getLastPathSegment();
        if (name != null && name.lastIndexOf('.') > 0) name = name.substring(0, name.lastIndexOf('.'));
        // The PUSH key with the address as the id, so the detail and history are keyed by the
        // address itself.
        start(activity, PlayerApi.PUSH, url, TextUtils.isEmpty(name) ? url : name, null, null, false);
    }

    /** The watch party screen opens the room's media here. */
    public static boolean openWatchParty(WatchPartyActivity activity, MediaSecret media) {
        return start(activity, media);
    }

    /** The live screen opens a room's media that is not live. */
    public static void openLive(LiveActivity activity, MediaSecret media) {
        start(activity, media);
    }

    /** Loads the room's media into an open video screen; false when it names nothing to open. */
    public static boolean loadRemoteState(VideoActivity activity, MediaSecret state) {
        // setIntent makes getKey, getId and the other extra getters read the new media. Clearing
        // resolved and started lets the next detail shown start playback again.
        Intent intent = intent(activity, state);
        if (intent == null) return false;
        activity.setIntent(intent);
        activity.resolved = false;
        activity.started = false;
        activity.reload();
        return true;
    }

    public static Intent intent(Context context, String key, String id, String name, String pic, String mark, boolean collect) {
        // These extras are what getKey, getId, getName, getMark and syncCastState read back.
        return new Intent(context, VideoActivity.class).putExtra("key", key).putExtra("id", id).putExtra("name", name).putExtra("pic", pic).putExtra("mark", mark).putExtra("collect", collect);
    }

    /** The screen for a room's media: a cloud file, a site's title, or a plain address. */
    public static Intent intent(Context context, MediaSecret media) {
        // The media's metadata, which carries the pic, episode and line read below.
        JSONObject meta = (JSONObject) media.first;
        Intent intent;
        // Branches are tried in order: a cloud link; a site key and vod id, unless the key is
        // PUSH; a plain address. When none applies the result is null. A PUSH item that has an
        // address lands in the third branch.
        if ("cloud".equals(media.getType())) {
            String link = media.getCloudLink();
            if (TextUtils.isEmpty(link)) return null;
            intent = intent(context, PlayerApi.CLOUD, link, media.getTitle(), meta.optString("pic"), null, false);
        } else if (!TextUtils.isEmpty(media.getSiteKey()) && !TextUtils.isEmpty(media.getVodId()) && !PlayerApi.PUSH.equals(media.getSiteKey())) {
            // The room's episode name goes in as the mark.
            intent = intent(context, media.getSiteKey(), media.getVodId(), media.getTitle(), meta.optString("pic"), meta.optString("episode"), false);
        } else if (media.hasUrl()) {
            intent = intent(context, PlayerApi.PUSH, ((JSONObject) media.second).optString("url"), media.getTitle(), meta.optString("pic"), null, false);
        } else {
            return null;
        }
        // The room's line goes along as the "watch_line" extra on every branch.
        return intent.putExtra("watch_line", meta.optString("line"));
    }

    /** Redraws a line list and brings its playing line into view. */
    public static void refreshFlags(RecyclerView view, ItemAdapter adapter) {
        // The loop does not break, so if several lines are activated the last one ends up in view;
        // setFlag activates exactly one.
        adapter.refresh();
        for (int i = 0; i < adapter.items.size(); i++) {
            if (((Flag) adapter.items.get(i)).isActivated()) view.scrollToPosition(i);
        }
    }

    // ---- extras

    public String getKey() {
        return extra("key");
    }

    public String getId() {
        return extra("id");
    }

    public String getName() {
        return extra("name");
    }

    public String getMark() {
        return extra("mark");
    }

    private String extra(String name) {
        String value = getIntent().getStringExtra(name);
        // A missing extra reads as an empty string, so these getters never return null. With both
        // key and id missing, getHistoryKey returns "@@@".
        return value == null ? "" : value;
    }

    public String getHistoryKey() {
        // For key "site1" and id "42" this gives "site1@@@42". It keys the Keep record, the
        // session id and the danmaku cache keys.
        return getKey() + "@@@" + getId();
    }

    public String getCurrentSiteKey() {
        return getKey();
    }

    public String getCurrentVodId() {
        return getId();
    }

    // ---- BasePlayerActivity

    @Override
    public ViewBinding createBinding() {
        // Also stores the binding in the field that the rest of the class reads.
        return binding = VideoBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void onInitialize(Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);
        // Decremented again in onDestroy.
        instanceCount++;
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        castListener = new CastListener(this);
        addressClient = new AddressClient(this);
        // Removed again in onDestroy, so room danmaku and control requests reach only a living
        // screen.
        WatchPartySession.INSTANCE.addListener(controlListener);
        messageOverlay = new MessageOverlay(binding.message);
        danmakuView = binding.danmaku;
        zoom = new Zoom(binding.video);
        // Defaults to 0, which applyScale treats as fit.
        scale = AppUtils.getIntPreference(0, "scale");
        // The screen draws its own control layer, so PlayerView's built-in controller is turned
        // off.
        binding.video.setUseController(false);
        flagAdapter = new FlagAdapter(this);
        dialogFlagAdapter = new FlagAdapter(this);
        flagListAdapter = new FlagAdapter(this);
        episodeAdapter = new EpisodeAdapter(this, 0);
        statusAdapter = new EpisodeAdapter(this, 1);
        qualityAdapter = new QualityAdapter(this);
        quickAdapter = new QuickAdapter(this);
        danmakuAdapter = new DanmakuAdapter(this);
        // Ties the quality row to the result being played; showResult and playResult update it.
        urlSelector = new UrlSelector(qualityAdapter, binding.quality);
        indicatorHelper = new IndicatorHelper(episodeAdapter, binding.episode, binding.control.episode);
        binding.flag.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.flag.setAdapter(flagAdapter);
        binding.control.flag.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.control.flag.setAdapter(flagListAdapter);
        binding.quality.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.quality.setAdapter(qualityAdapter);
        binding.control.episode.setLayoutManager(new LinearLayoutManager(this));
        binding.control.episode.setAdapter(statusAdapter);
        binding.quick.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.quick.setAdapter(quickAdapter);
        binding.control.danmakuPanel.resultList.setLayoutManager(new LinearLayoutManager(this));
        binding.control.danmakuPanel.resultList.setAdapter(danmakuAdapter);
        // Must follow the adapter creation above, because setEpisodeView attaches episodeAdapter.
        setEpisodeView();
        // Each launcher gets its own VideoActivityCallback kind, so one callback class can tell
        // the login, scan, danmaku file and account results apart.
        loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new VideoActivityCallback(this, 3));
        scanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new VideoActivityCallback(this, 0));
        danmakuLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new VideoActivityCallback(this, 1));
        accountLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new VideoActivityCallback(this, 2));
        // The detail, player and result answers of the view model come back through kinds 7, 8 and
        // 9.
        viewModel.detail.observe(this, new VideoActivityCallback(this, 7));
        viewModel.player.observe(this, new VideoActivityCallback(this, 8));
        viewModel.result.observe(this, new VideoActivityCallback(this, 9));
        bindListeners();
        updateControls();
    }

    private void bindListeners() {
        VideoBinding.ActionBinding action = binding.control.action;
        // A pull-to-refresh goes through the same click kind as the refresh button.
        binding.swipeLayout.setOnRefreshListener(() -> new VideoActivityClickListener(this, 1).onClick(binding.swipeLayout));
        binding.search.setOnClickListener(new VideoActivityClickListener(this, 3));
        binding.change.setOnClickListener(new VideoActivityClickListener(this, 4));
        binding.reverse.setOnClickListener(new VideoActivityClickListener(this, 29));
        binding.keep.setOnClickListener(view -> toggleKeep());
        // Tapping the error or empty text takes the callback's back path.
        binding.stateText.setOnClickListener(view -> new VideoActivityCallback(this, 9).handleBack());
        binding.container.setOnClickListener(view -> toggleControls());
        binding.control.root.setOnClickListener(view -> toggleControls());
        binding.control.back.setOnClickListener(new VideoActivityClickListener(this, 18));
        binding.control.lock.setOnClickListener(new VideoActivityClickListener(this, 10));
        action.scale.setOnClickListener(new VideoActivityClickListener(this, 0));
        action.reset.setOnClickListener(new VideoActivityClickListener(this, 2));
        action.player.setOnClickListener(new VideoActivityClickListener(this, 5));
        action.track.setOnClickListener(new VideoActivityClickListener(this, 6));
        action.decode.setOnClickListener(new VideoActivityClickListener(this, 7));
        action.text.setOnClickListener(new VideoActivityClickListener(this, 8));
        action.audio.setOnClickListener(new VideoActivityClickListener(this, 9));
        action.danmaku.setOnClickListener(new VideoActivityClickListener(this, 11));
        action.speed.setOnClickListener(view -> chooseSpeed());
        // Returning true marks the long press as handled, so the plain click (the speed popup)
        // does not also run.
        action.speed.setOnLongClickListener(view -> {
            new VideoActivityClickListener(this, 12).onClick(view);
            return true;
        });
        action.loop.setOnClickListener(new VideoActivityClickListener(this, 13));
        // Goes through seekTo, so inside a watch party it can turn into a request to the host.
        action.replay.setOnClickListener(view -> seekTo(0));
        action.cast.setOnClickListener(new VideoActivityClickListener(this, 15));
        // The scanned address comes back through the kind 0 callback.
        action.scan.setOnClickListener(view -> scanLauncher.launch(new Intent(this, ScanActivity.class)));
        action.download.setOnClickListener(new VideoActivityClickListener(this, 16));
        action.episodes.setOnClickListener(new VideoActivityClickListener(this, 17));
        // toggleControls and lockControls hide this panel again.
        action.more.setOnClickListener(view -> binding.control.sidePanel.setVisibility(View.VISIBLE));
        action.prev.setOnClickListener(new VideoActivityClickListener(this, 19));
        action.next.setOnClickListener(new VideoActivityClickListener(this, 20));
        action.skip.setOnClickListener(new VideoActivityClickListener(this, 21));
        action.opening.setOnClickListener(view -> markOpening());
        action.ending.setOnClickListener(view -> markEnding());
        action.exit.setOnClickListener(new VideoActivityClickListener(this, 23));
        action.info.setOnClickListener(new VideoActivityClickListener(this, 24));
        action.forward.setOnClickListener(new VideoActivityClickListener(this, 28));
        // The long press takes kind 27 and returns true so kind 28 does not also fire.
        action.forward.setOnLongClickListener(view -> {
            new VideoActivityClickListener(this, 27).onClick(view);
            return true;
        });
        action.party.setOnClickListener(view -> onPartyClick());
        binding.control.danmakuPanel.search.setOnClickListener(view -> searchDanmaku());
        binding.control.danmakuPanel.load.setOnClickListener(view -> loadDanmaku());
        // Any openable file type may be picked; the result comes back through the kind 1 callback.
        binding.control.danmakuPanel.file.setOnClickListener(view -> danmakuLauncher.launch(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)));
        // Zoom consumes a touch only while a pinch is in progress, so single taps still reach the
        // container's click listener.
        binding.container.setOnTouchListener(zoom);
    }

    @Override
    public void onContentReady() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, new VideoActivityCallback(this, 9));
    }

    @Override
    public PlayerView getPlayerView() {
        return binding.video;
    }

    @Override
    public com.tornerix.android.tv.ui.custom.CustomSeekView getSeekView() {
        return binding.control.seek;
    }

    @Override
    public PlaybackInfo getPlaybackInfo() {
        // Reads the name extra each time, because loadRemoteState can replace the intent.
        playback.title = getName();
        return playback;
    }

    /** The session of the episode on screen: its danmaku cache key (history key @@@ address). */
    @Override
    public String getSessionId() {
        // For key "site1", id "42" and episode address "ep1" this gives "site1@@@42@@@ep1", the
        // same form setEpisodes uses for each DanmakuRequest.
        return history == null ? getHistoryKey() : getHistoryKey() + "@@@" + history.getEpisodeUrl();
    }

    @Override
    public void onServiceBound() {
        PlayerHolder holder = getPlayback();
        // The screen keeps its own reference; all the player calls here go through this field.
        player = holder.player;
        // The holder outlives the screen, so its presenter is replaced only when it is missing or
        // drawn on another screen's danmaku view.
        if (holder.danmakuPresenter == null || holder.danmakuPresenter.view != binding.danmaku) {
            holder.danmakuPresenter = new unnamed.DanmakuPresenter(binding.danmaku);
        }
        holder.danmakuPresenter.setSource(player);
        binding.control.seek.setPlayer(player);
        // The bridge reads player and locked through suppliers, so it sees later changes to both
        // fields.
        bridge = new PlayerBridge(() -> player, castListener, () -> locked);
        WatchPartySession.INSTANCE.player = bridge;
        // Attaches only when the service's item belongs to this screen's session.
        if (isSameSession()) attachPlayer();
        updateControls();
        // The pending result is cleared before startPlay runs; startPlay now finds a playback and
        // does not store it again. Passing 0 resumes the history position.
        if (pendingResult != null) {
            Result result = pendingResult;
            pendingResult = null;
            startPlay(result, 0L);
        }
        // The detail is asked for once the player is there: its answer reads the player.
        reload();
    }

    @Override
    public void onSessionLost() {
        // Stops the progress loop and detaches the seek bar from the lost player.
        App.cancelOnMain(progressTask);
        binding.control.seek.setPlayer(null);
        hideProgress();
    }

    @Override
    public void onStateCleared() {
        App.cancelOnMain(progressTask);
        // Saves before clearing; saveHistory returns early when the item is no longer this
        // screen's.
        saveHistory();
        hideProgress();
        updateControls();
    }

    @Override
    public void refreshState() {
        if (player != null) binding.control.seek.setPlayer(player);
        updateControls();
    }

    @Override
    public void setKeepScreenOn(boolean on) {
        binding.video.setKeepScreenOn(on);
        pip.updatePipActions(this, on);
        // The first progress tick comes after one second; onProgress then repeats every ten
        // seconds while playing.
        if (on) App.postDelayedOnMain(progressTask, 1000);
    }

    /** Leaving the screen while it plays: picture-in-picture when the "background" preference asks. */
    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Only when this screen's own item is playing; otherwise leaving does nothing extra.
        if (player == null || !player.isPlaying() || !isSameSession()) return;
        pip.updateSourceRectHint(this, binding.video);
        // The video's width and height, together with the scale choice, decide the
        // picture-in-picture window.
        pip.updatePictureInPicture(this, player.getVideoSize().width, player.getVideoSize().height, scale);
    }

    @Override
    public void onPictureInPictureModeChanged(boolean inPictureInPicture, Configuration newConfig) {
        super.onPictureInPictureModeChanged(inPictureInPicture, newConfig);
        // The control layer hides both on entering and on leaving picture-in-picture.
        binding.control.root.setVisibility(View.GONE);
        if (inPictureInPicture && !fullscreen) enterFullscreen();
        else if (!inPictureInPicture && fullscreen) exitFullscreen();
    }

    /** The playing state of the controller: ready ends the wait, the end plays the next episode. */
    @Override
    public void onPositionChanged(int state) {
        if (state == Player.STATE_BUFFERING) {
            showProgress();
        } else if (state == Player.STATE_READY) {
            // On READY the resume seek runs only if the player is still within its first second.
            // For example, pendingSeek 754000 at position 300 seeks to 754000. It is cleared
            // either way, so later buffering does not jump back.
            hideProgress();
            if (pendingSeek > 0 && player != null && player.getCurrentPosition() < 1000) player.seekTo(pendingSeek);
            pendingSeek = 0;
            // Runs on every READY. With an opening mark of 90000, any ready state before 90
            // seconds jumps to 90000.
            if (history != null && history.getOpening() > 0 && player != null && player.getCurrentPosition() < history.getOpening()) player.seekTo(history.getOpening());
            // A watch party room is told the item is ready, with the drive's id or an empty
            // string.
            if (WatchPartySession.INSTANCE.hasSession()) WatchPartySession.INSTANCE.sendPlaybackState("ready", provider == null ? "" : provider.id, "");
        } else if (state == Player.STATE_ENDED) {
            // Playback ended: the position is saved first.
            saveHistory();
            // Advances only with repeat off; REPEAT_MODE_ONE loops the episode instead.
            if (player != null && player.getRepeatMode() == Player.REPEAT_MODE_OFF) switchEpisode(true);
        }
    }

    /** The video size changed: the chosen scale is applied to the new size. */
    @Override
    public void onPlayerAttached() {
        // Posted so the scale is applied after the view has laid out the new size.
        binding.video.post(this::applyScale);
    }

    /** The player failed on this screen's item: the error shows. */
    @Override
    public void onPlayerError(androidx.media3.common.PlaybackException error) {
        // Errors are shown only for this screen's item; without a message, the error code name is
        // shown.
        if (isSameSession()) showError(error.getMessage() == null ? error.getErrorCodeName() : error.getMessage());
    }

    @Override
    public void showError(String message) {
        hideProgress();
        binding.stateText.setVisibility(View.VISIBLE);
        binding.stateText.setText(message);
        playback.error = message;
        showMessage(message);
    }

    /** Controls the service sends (remote and picture-in-picture actions). */
    @Override
    public ListenableFuture<SessionResult> onCustomCommand(MediaController controller, SessionCommand command, Bundle args) {
        // PREV and NEXT switch episodes, LOOP toggles single repeat, and AUDIO moves the task to
        // the back.
        switch (command.customAction) {
            case unnamed.ControlAction.PREV:
                switchEpisode(false);
                break;
            case unnamed.ControlAction.NEXT:
                switchEpisode(true);
                break;
            case unnamed.ControlAction.LOOP:
                onLoopClick();
                break;
            case unnamed.ControlAction.AUDIO:
                moveTaskToBack(true);
                break;
            default:
                // Any other action reports RESULT_ERROR_NOT_SUPPORTED to the sender.
                return Futures.immediateFuture(new SessionResult(SessionResult.RESULT_ERROR_NOT_SUPPORTED));
        }
        return Futures.immediateFuture(new SessionResult(SessionResult.RESULT_SUCCESS));
    }

    // ---- detail

    /** Loads the title's detail again (the result arrives at VideoActivityCallback kind 7). */
    public void reload() {
        binding.stateText.setVisibility(View.GONE);
        binding.stateView.setState(2);
        binding.swipeLayout.setRefreshing(true);
        showProgress();
        String key = getKey(), id = getId(), name = getName();
        // The payload key and id label the request; the supplier calls detailContent with the
        // extras read above.
        viewModel.execute(SearchEvent.DETAIL, viewModel.detail, SearchViewModel.buildPayload("key", key, "id", id), () -> PlayerApi.detailContent(key, id, name));
        // If no detail arrives in 15 seconds, onDetailTimeout searches other sites.
        App.postDelayedOnMain(pendingTask, 15000L);
    }

    /** No detail after a while: other sites are searched for the title. */
    private void onDetailTimeout() {
        // The quick search runs at most once, because search guards it with quickSearched.
        search(getName(), true);
    }

    public void setRedirect(boolean redirect) {
        this.redirect = redirect;
    }

    public void showEmpty(boolean hasMsg) {
        binding.swipeLayout.setRefreshing(false);
        binding.stateView.setState(3);
        binding.stateText.setVisibility(View.VISIBLE);
        binding.stateText.setText(R.string.detail_empty);
        hideProgress();
        // A site that says why it has nothing is believed; otherwise other sites are tried.
        if (!hasMsg) search(getName(), true);
    }

    public void setArtwork(String pic) {
        artwork = pic;
        // The history takes the picture only when one is given.
        if (history != null && !TextUtils.isEmpty(pic)) history.setVodPic(pic);
    }

    public void setMark(String mark) {
        this.mark = mark;
        // An empty mark leaves the current remark text in place.
        if (!TextUtils.isEmpty(mark)) binding.remark.setText(mark);
    }

    public void updateVod(Vod vod) {
        this.vod = vod;
        // The site's remarks show only when no mark was given.
        if (TextUtils.isEmpty(mark)) binding.remark.setText(vod.getRemarks());
        binding.content.setText(vod.getContent());
        binding.control.title.setText(vod.getName());
        resolved = true;
    }

    /** The detail is on screen: the first time, the episode of the history plays. */
    public void onDetailShown() {
        binding.swipeLayout.setRefreshing(false);
        // Playback starts only once per load, and only after setPlayable(true).
        if (!started && playable) {
            started = true;
            // A restored cast takes the place of local playback.
            if (!restoreCast()) startPlay();
        }
    }

    /** A play result given as it is (a room's address): it plays from the history position. */
    public void showResult(Result result) {
        hideProgress();
        // The quality row follows the given result before it plays.
        urlSelector.result = result;
        urlSelector.refresh();
        startPlay(result, 0L);
    }

    public void setPlayable(boolean playable) {
        this.playable = playable;
        // Prev and next follow playable; checkControls separately hides them when the line has one
        // episode.
        binding.control.action.prev.setEnabled(playable);
        binding.control.action.next.setEnabled(playable);
    }

    public void updateKeep() {
        // Shown as kept exactly when a Keep record exists under the history key.
        binding.keep.setActivated(Keep.find(getHistoryKey()) != null);
        ((TextView) binding.keep).setText(binding.keep.isActivated() ? R.string.detail_kept : R.string.detail_keep);
    }

    private void toggleKeep() {
        Keep keep = Keep.find(getHistoryKey());
        // A second tap deletes the record, so the button toggles.
        if (keep != null) {
            keep.delete();
        } else {
            keep = new Keep();
            keep.setKey(getHistoryKey());
            keep.setSiteName(vod == null ? "" : vod.getSiteName());
            keep.setVodName(history == null ? getName() : history.getVodName());
            keep.setVodPic(artwork);
            // The record also stores the current VodState cid.
            keep.setCid(VodState.getCid());
            keep.save();
        }
        updateKeep();
    }

    // ---- lines and episodes

    public void setFlagView() {
        refreshFlags(binding.flag, flagAdapter);
        refreshFlags(binding.control.flag, flagListAdapter);
        // The line row hides when there are no lines.
        binding.flag.setVisibility(flagAdapter.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setEpisodeView() {
        // The span count is the episode-columns setting times 3; with 4 columns the grid has 12
        // spans.
        binding.episode.setLayoutManager(new GridLayoutManager(this, AppSettings.getEpisodeColumns() * 3));
        binding.episode.setAdapter(episodeAdapter);
    }

    /** Line changes of the merge (DispatchConsumer 10): the new lines show. */
    public void updateFlags() {
        setFlagView();
        // The dialog's list receives the same items as the detail's row.
        dialogFlagAdapter.submitList(flagAdapter.items, null);
    }

    /** Makes the line named flag (or the first) the shown one, with the history's episode active. */
    public void setFlag(String name) {
        Flag target = null;
        // The loop does not break, so if two lines share a name the last one is chosen.
        for (Object item : flagAdapter.items) if (((Flag) item).getFlag().equals(name)) target = (Flag) item;
        // Falls back to the first line. With no lines at all, nothing changes.
        if (target == null && !flagAdapter.isEmpty()) target = (Flag) flagAdapter.items.get(0);
        if (target == null) return;
        for (Object item : flagAdapter.items) ((Flag) item).setActivated(item == target);
        // history must be set before this runs. The active episode is looked up by address, then
        // by the remarks name, then defaults to the line's first episode.
        Episode active = target.find(history.getEpisodeUrl());
        if (active == null) active = target.find(history.getVodRemarks(), false);
        if (active == null && !target.getEpisodes().isEmpty()) active = target.getEpisodes().get(0);
        for (Episode episode : target.getEpisodes()) episode.setActivated(episode == active);
        // The history records the chosen line and episode, so the next setFlag or startPlay finds
        // them.
        history.setVodFlag(target.getFlag());
        if (active != null) {
            history.setVodRemarks(active.getName());
            history.setEpisodeUrl(active.getUrl());
        }
        setFlagView();
        setEpisodes(target.getEpisodes());
    }

    public void setEpisodes(List<?> episodes) {
        episodeAdapter.submitList(episodes, null);
        statusAdapter.submitList(episodes, null);
        // The grid hides when the line has no episodes or the screen is fullscreen.
        binding.episode.setVisibility(episodes.isEmpty() || fullscreen ? View.GONE : View.VISIBLE);
        int current = indicatorHelper.current();
        // The grid scrolls to the current episode once per screen, not on every refresh.
        if (!restored && current >= 0) {
            binding.episode.scrollToPosition(current);
            restored = true;
        }
        indicatorHelper.update(current);
        // Each episode's danmaku request uses the key form "history key@@@episode address", which
        // matches getSessionId.
        List<DanmakuRequest> playlist = new ArrayList<>();
        Flag flag = flagAdapter.getActivated();
        for (Object item : episodes) {
            Episode episode = (Episode) item;
            playlist.add(new DanmakuRequest(getHistoryKey() + "@@@" + episode.getUrl(), getKey(), flag == null ? "" : flag.getFlag(), episode.getUrl(), metadata(episode)));
        }
        DanmakuRepository.instance.setItems(playlist);
        // Prev, next and reverse update for the new list size.
        checkControls();
    }

    /** Reverses the order of every line's episodes (the history remembers it). */
    public void reverseEpisodes(boolean reverse) {
        this.reverse = reverse;
        // Reverses every line in place, so positions in all episode lists shift, including those
        // selectFlag reads.
        for (Object item : flagAdapter.items) Collections.reverse(((Flag) item).getEpisodes());
        if (history != null) history.setRevSort(reverse);
        Flag flag = flagAdapter.getActivated();
        // Only the shown line needs redrawing.
        if (flag != null) setEpisodes(flag.getEpisodes());
    }

    /** The reverse button flipped reverse: the lists follow. */
    public void refreshList() {
        // Traced with reverse true: target is true, reverse becomes false, and
        // reverseEpisodes(true) sets it back to true while reversing the lists. The flag keeps its
        // value; only the lists flip.
        boolean target = reverse;
        this.reverse = !target;
        reverseEpisodes(target);
    }

    /** A line picked: the episode at the same place plays from it (room members only follow). */
    public void selectFlag(Flag flag) {
        // Ignored while the indicator is disabled, unless a room's state is being applied.
        if (!indicatorHelper.enabled && !applyingRemoteState) return;
        Flag old = flagAdapter.getActivated();
        // The new line gets the episode at the same position as in the old one; no active episode
        // (indexOf -1) counts as position 0.
        int index = old == null ? 0 : Math.max(0, old.getEpisodes().indexOf(episodeOf(old)));
        // If the new line is shorter, the address becomes "", and setFlag then falls back to the
        // remarks name or the first episode.
        history.setEpisodeUrl(index < flag.getEpisodes().size() ? flag.getEpisodes().get(index).getUrl() : "");
        setFlag(flag.getFlag());
        startPlay();
    }

    /** An episode tapped in a list: a room member asks the host for it instead. */
    @Override
    public void onItemClick(Episode episode) {
        // requestControl returns true when the choice was sent to the host; the local change is
        // then skipped.
        if (WatchPartySession.INSTANCE.requestControl("episode", getPosition(), player == null ? 1.0f : player.getPlaybackParameters().speed, episode.getName())) return;
        selectEpisode(episode);
    }

    /** An episode picked: it plays from its start (room members only follow the host). */
    public void selectEpisode(Episode episode) {
        if (!indicatorHelper.enabled && !applyingRemoteState) return;
        Flag flag = flagAdapter.getActivated();
        if (flag == null) return;
        // Moving to a different episode resets the resume position; picking the same one keeps it.
        if (!episode.getUrl().equals(history.getEpisodeUrl())) history.setPosition(0);
        // equals, not identity, decides which item becomes active.
        for (Episode item : flag.getEpisodes()) item.setActivated(item.equals(episode));
        history.setVodRemarks(episode.getName());
        history.setEpisodeUrl(episode.getUrl());
        setEpisodes(flag.getEpisodes());
        startPlay();
    }

    private static Episode episodeOf(Flag flag) {
        for (Episode episode : flag.getEpisodes()) if (episode.isActivated()) return episode;
        return null;
    }

    /** The next (or previous) episode in play order, which the reversed list shows backwards. */
    public void switchEpisode(boolean next) {
        Flag flag = flagAdapter.getActivated();
        if (flag == null) return;
        List<Episode> episodes = flag.getEpisodes();
        int index = episodes.indexOf(episodeOf(flag));
        // With reverse false, next adds 1. With reverse true, next subtracts 1, because the list
        // is shown backwards: from list index 3, next goes to index 2.
        int target = index + ((next ^ reverse) ? 1 : -1);
        // No active episode (index -1), or a target past either end, shows a toast instead of
        // switching.
        if (index < 0 || target < 0 || target >= episodes.size()) {
            Toast.makeText(this, next ? R.string.player_next : R.string.player_prev, Toast.LENGTH_SHORT).show();
            return;
        }
        selectEpisode(episodes.get(target));
    }

    public void checkControls() {
        Flag flag = flagAdapter.getActivated();
        // Prev, next and reverse show only when the line has more than one episode.
        boolean several = flag != null && flag.getEpisodes().size() > 1;
        binding.control.action.prev.setVisibility(several ? View.VISIBLE : View.GONE);
        binding.control.action.next.setVisibility(several ? View.VISIBLE : View.GONE);
        binding.reverse.setVisibility(several ? View.VISIBLE : View.GONE);
    }

    // ---- playing

    /** Resolves the playing episode through its site (DispatchTask3 13, then 14 plays it). */
    public void startPlay() {
        Flag flag = flagAdapter.getActivated();
        Episode episode = flag == null ? null : episodeOf(flag);
        // Without an active episode there is nothing to resolve.
        if (episode == null) return;
        // When a cloud login prompt opens, playback waits for the user's choice.
        if (promptCloudLogin(episode.getUrl())) return;
        showProgress();
        binding.stateText.setVisibility(View.GONE);
        playback.error = null;
        // Resolution runs through TaskRunner; DispatchTask3 kind 14 then plays the result.
        TaskRunner.post(new DispatchTask3(this, episode, 13));
    }

    /** Plays a resolved result; position 0 resumes the history's position of the episode. */
    public void startPlay(Result result, long position) {
        // Without a bound service the result is kept and the position dropped; onServiceBound
        // later plays it from the history position.
        if (getPlayback() == null) {
            pendingResult = result;
            return;
        }
        // A position of 0 or less resumes where the history stopped.
        if (position <= 0 && history != null) position = history.getPosition();
        pendingSeek = position;
        qualityAdapter.result = result;
        qualityAdapter.notifyDataSetChanged();
        Flag flag = flagAdapter.getActivated();
        Episode episode = flag == null ? null : episodeOf(flag);
        MediaMetadata metadata = metadata(episode);
        // The session id keys the item, so isSameSession can tell this screen's item from others.
        playResult(getSessionId(), result, useParse, position, metadata);
        if (history != null) {
            // The history is stamped with the current time and saved once playback is handed over.
            history.setCreateTime(System.currentTimeMillis());
            saveHistory();
        }
        // Restores the title's own speed when one is saved.
        if (player != null && history != null && history.getSpeed() > 0) player.setPlaybackSpeed(history.getSpeed());
        WatchPartySession watchParty = WatchPartySession.INSTANCE;
        // Only the room's host announces the media change.
        if (watchParty.hasSession() && watchParty.isHost()) watchParty.sendMediaChange();
        // Automatic danmaku runs only when the result brings none, the setting allows it, and
        // there is an episode with a history.
        if (result.getDanmaku().isEmpty() && AppSettings.isDanmakuLoadEnabled() && history != null && episode != null) {
            autoDanmaku(episode);
        }
        updateControls();
    }

    /** The quality row picked another address of the result: it plays on from here. */
    public void playResult(Result result) {
        // The chosen quality becomes the selector's address; the result then plays on from the
        // current position.
        urlSelector.choose(qualityAdapter.selected);
        Flag flag = flagAdapter.getActivated();
        playResult(getSessionId(), result, useParse, getPosition(), metadata(flag == null ? null : episodeOf(flag)));
    }

    private MediaMetadata metadata(Episode episode) {
        // The title comes from the history, or from the name extra before a history exists.
        MediaMetadata.Builder builder = new MediaMetadata.Builder().setTitle(history == null ? getName() : history.getVodName());
        if (episode != null) builder.setSubtitle(episode.getName());
        if (!TextUtils.isEmpty(artwork)) builder.setArtworkUri(Uri.parse(artwork));
        return builder.build();
    }

    /**
     * This and the next three accessors all return the same holder from getPlayback.
     */
    public PlayerHolder player() {
        return getPlayback();
    }

    public PlayerHolder getPlayers() {
        return getPlayback();
    }

    public PlayerHolder getPlayerHolder() {
        return getPlayback();
    }

    public PlayerHolder getDanmakuPlayer() {
        return getPlayback();
    }

    /** What this screen plays, or null while the player plays nothing of it. */
    public PlayerHolder getCurrentMedia() {
        PlayerHolder holder = getPlayback();
        // Null unless the holder has an item and that item is this screen's session.
        return holder != null && holder.item != null && isSameSession() ? holder : null;
    }

    public long getPosition() {
        // 0 when there is no player.
        return player == null ? 0 : player.getCurrentPosition();
    }

    public void seekTo(long position) {
        if (player == null) return;
        // Negative targets clamp to 0, so -5000 seeks to 0. A room member only sends the request.
        if (WatchPartySession.INSTANCE.requestControl("seek", Math.max(0, position), player.getPlaybackParameters().speed, null)) return;
        player.seekTo(Math.max(0, position));
        PlayerHolder holder = getPlayback();
        // The danmaku presenter is refreshed after a seek.
        if (holder != null && holder.danmakuPresenter != null) holder.danmakuPresenter.refresh();
    }

    public void stopPlayer() {
        PlayerHolder holder = getPlayback();
        // Stops only this screen's own item.
        if (holder != null && isSameSession()) holder.stop();
    }

    /** The error state's retry: the episode resolves and plays again. */
    public void retryPlayer() {
        binding.stateView.setState(1);
        startPlay();
    }

    public void onRefreshClick() {
        retried = false;
        reload();
    }

    /** Plays the current address again. */
    public void onResetDefault() {
        // An empty address means there is nothing to replay, so the episode is resolved again.
        if (urlSelector.result.getUrl().isEmpty()) startPlay();
        else playResult(urlSelector.result);
    }

    /** Asks the site for the episode's address again. */
    public void onResetAlternate() {
        startPlay();
    }

    public void onPlayerClick() {
        PlayerHolder holder = getCurrentMedia();
        if (holder == null) return;
        // Missing headers become an empty map; the external player also receives the position and
        // title.
        IntentUtils.launchExternalVideoPlayer(this, holder.getUrl(), holder.getHeaders() == null ? Collections.emptyMap() : holder.getHeaders(), false, getPosition(), getName());
    }

    public void onTrackClick() {
        TrackPicker.show(this, C.TRACK_TYPE_VIDEO);
    }

    public void onAudioClick() {
        TrackPicker.show(this, C.TRACK_TYPE_AUDIO);
    }

    public void onTextClick() {
        SubtitleDialog.show(this, getPlayback());
    }

    /** The settings of the player screen: the danmaku panel. */
    public void onSettingClick() {
        View panel = binding.control.danmakuPanel.root;
        // Each press toggles the panel; an empty keyword field is filled with the title name.
        panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        if (binding.control.danmakuPanel.keyword.getText().length() == 0) binding.control.danmakuPanel.keyword.setText(getName());
    }

    public void onLoopClick() {
        if (player == null) return;
        // ONE switches to OFF and any other mode to ONE.
        player.setRepeatMode(player.getRepeatMode() == Player.REPEAT_MODE_ONE ? Player.REPEAT_MODE_OFF : Player.REPEAT_MODE_ONE);
        updateControls();
    }

    /** Skips the opening when before its end, else goes to the next episode. */
    public void onSkipClick() {
        // With an opening mark of 90000, a press at 30000 seeks to 90000; a press at 100000 moves
        // to the next episode.
        if (history != null && history.getOpening() > 0 && getPosition() < history.getOpening()) seekTo(history.getOpening());
        else switchEpisode(true);
    }

    private void markOpening() {
        if (history == null) return;
        // Marks the opening at the current position, or clears a mark that is already set.
        history.setOpening(history.getOpening() > 0 ? 0 : getPosition());
        updateControls();
    }

    private void markEnding() {
        if (history == null || player == null || player.getDuration() == C.TIME_UNSET) return;
        // The ending is kept as the time left before the end. With a duration of 1500000 and a
        // press at 1380000 it stores 120000; a second press clears it.
        history.setEnding(history.getEnding() > 0 ? 0 : Math.max(0, player.getDuration() - getPosition()));
        updateControls();
    }

    public void onEpisodeClick() {
        int current = indicatorHelper.current();
        // The side list scrolls to the current episode, and the danmaku panel closes.
        if (current >= 0) binding.control.episode.scrollToPosition(current);
        binding.control.danmakuPanel.root.setVisibility(View.GONE);
    }

    public void onBackClick() {
        // While locked, back does nothing; out of fullscreen it closes the screen.
        if (locked) return;
        if (fullscreen) exitFullscreen();
        else finish();
    }

    @Override
    public void onBackPress() {
        onBackClick();
    }

    public void onExitClick() {
        PlayerHolder holder = getPlayback();
        // Stops the item only if it is this screen's own, then closes.
        if (holder != null && isSameSession()) holder.stop();
        finish();
    }

    public void showInfo(boolean show) {
        PlayerHolder holder = getCurrentMedia();
        if (!show || holder == null) return;
        VideoSize size = holder.player.getVideoSize();
        // The sample MIME type of the video format, or "" when there is none.
        String format = holder.player.getVideoFormat() == null ? "" : String.valueOf(holder.player.getVideoFormat().sampleMimeType);
        new MaterialAlertDialogBuilder(this).setTitle(getName()).setMessage(getString(R.string.player_info_text, holder.getUrl(), format, size.width, size.height)).setPositiveButton(android.R.string.ok, null).show();
    }

    /** Plays faster by the "speed" preference (fast-forward), or back at the line's speed. */
    public void applySpeed() {
        if (player == null) return;
        float fast = AppSettings.getSpeed();
        float normal = history == null || history.getSpeed() <= 0 ? 1.0f : history.getSpeed();
        // Exact equality with the fast speed toggles back to normal. With a fast setting of 3.0
        // and a saved speed of 1.25, the speeds alternate between 3.0 and 1.25.
        player.setPlaybackSpeed(player.getPlaybackParameters().speed == fast ? normal : fast);
    }

    /** The next speed of SPEEDS, kept for the title. */
    public void changeSpeed() {
        if (player == null) return;
        float current = player.getPlaybackParameters().speed;
        // From 1.0 the next speed is 1.25. From 3.0 nothing is larger, so it wraps to 0.5.
        float next = SPEEDS[0];
        for (float speed : SPEEDS) {
            // A margin of 0.01 allows for float rounding in the current speed.
            if (speed > current + 0.01f) {
                next = speed;
                break;
            }
        }
        player.setPlaybackSpeed(next);
        if (history != null) history.setSpeed(next);
        updateSpeedText();
    }

    /** The speed button: the speeds in a popup, the one playing marked. */
    private void chooseSpeed() {
        if (player == null) return;
        Object[] options = new Object[SPEEDS.length];
        String[] labels = new String[SPEEDS.length];
        int selected = -1;
        PlayerHolder holder = getPlayback();
        for (int i = 0; i < SPEEDS.length; i++) {
            options[i] = SPEEDS[i];
            labels[i] = holder.formatSpeed(SPEEDS[i]);
            // selected stays -1 when the speed matches none of SPEEDS, for example 1.75 reached
            // through step.
            if (Math.abs(SPEEDS[i] - player.getPlaybackParameters().speed) < 0.01f) selected = i;
        }
        OptionDialog.show(binding.control.action.speed, options, labels, selected, option -> {
            // A room member sends the chosen speed as a request and does not apply it.
            if (WatchPartySession.INSTANCE.requestControl("speed", getPosition(), (Float) option, null)) return;
            player.setPlaybackSpeed((Float) option);
            if (history != null) history.setSpeed((Float) option);
            updateSpeedText();
        });
    }

    /** A player setting changed (ReloadController 2): scale, danmaku style and labels follow. */
    @Override
    public void onSubscribe(Object event) {
        // Acts only on a ReloadController event of type 2.
        if (!(event instanceof unnamed.ReloadController) || ((unnamed.ReloadController) event).type != 2) return;
        setScale(AppUtils.getIntPreference(0, "scale"));
        PlayerHolder holder = getPlayback();
        if (holder != null && holder.danmakuPresenter != null) {
            holder.danmakuPresenter.updateScale();
            holder.danmakuPresenter.applyFilters(AppSettings.getDanmakuArea());
        }
        updateControls();
    }

    /** Speed a quarter step up or down (0.25 to 4). */
    public void step(boolean up) {
        if (player == null) return;
        // Clamped to 0.25 to 4: 3.9 up gives 4.0, and 0.25 down stays 0.25.
        float speed = Math.max(0.25f, Math.min(4.0f, player.getPlaybackParameters().speed + (up ? 0.25f : -0.25f)));
        player.setPlaybackSpeed(speed);
        if (history != null) history.setSpeed(speed);
        updateSpeedText();
    }

    public void updateSpeedText() {
        PlayerHolder holder = getPlayback();
        // Without a holder the label falls back to plain text such as "1.0x".
        float speed = player == null ? 1.0f : player.getPlaybackParameters().speed;
        ((TextView) binding.control.action.speed).setText(holder == null ? speed + "x" : holder.formatSpeed(speed));
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
        applyScale();
    }

    /** The scale: 0 fit, 1 16:9, 2 4:3, 3 fill, 4 crop (R.array.select_scale). */
    private void applyScale() {
        PlayerView view = binding.video;
        AspectRatioFrameLayout frame = view.findViewById(androidx.media3.ui.R.id.exo_content_frame);
        switch (scale) {
            case 1:
            case 2:
                view.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                // The 16:9 and 4:3 choices set the content frame's aspect ratio when that frame is
                // found.
                if (frame != null) frame.setAspectRatio(scale == 1 ? 16f / 9f : 4f / 3f);
                break;
            case 3:
                view.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                break;
            case 4:
                view.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                break;
            // 0 and any unknown value fit the video.
            default:
                view.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }
    }

    public void updateScaleText() {
        // An index past the array shows the last entry.
        String[] scales = StringUtil.getArray(R.array.select_scale);
        ((TextView) binding.control.action.scale).setText(scales[Math.min(scale, scales.length - 1)]);
    }

    public void updateControls() {
        VideoBinding.ActionBinding action = binding.control.action;
        PlayerHolder holder = getPlayback();
        updateScaleText();
        updateSpeedText();
        // The decode label and the view's player are updated only while a holder exists; the view
        // is re-attached when it shows another player.
        if (holder != null) {
            ((TextView) action.decode).setText(StringUtil.getArray(R.array.select_decode)[holder.decode.value]);
            if (isSameSession() && binding.video.getPlayer() != holder.player) binding.video.setPlayer(holder.player);
        }
        ((TextView) action.loop).setText(player != null && player.getRepeatMode() == Player.REPEAT_MODE_ONE ? R.string.player_loop_on : R.string.player_loop);
        binding.control.lock.setText(locked ? R.string.player_unlock : R.string.player_lock);
        // A mark of 0 shows the default label; otherwise it shows the stored time.
        if (history != null) {
            ((TextView) action.opening).setText(history.getOpening() <= 0 ? getString(R.string.play_op) : unnamed.ClipboardHelper.formatTime(history.getOpening()));
            ((TextView) action.ending).setText(history.getEnding() <= 0 ? getString(R.string.play_ed) : unnamed.ClipboardHelper.formatTime(history.getEnding()));
        }
    }

    public void refreshControls() {
        updateControls();
    }

    private void toggleControls() {
        View control = binding.control.root;
        // While locked, a tap toggles only the lock button.
        if (locked) {
            binding.control.lock.setVisibility(binding.control.lock.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            return;
        }
        control.setVisibility(control.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        // The side panel closes on every toggle.
        binding.control.sidePanel.setVisibility(View.GONE);
    }

    /** Locks (or unlocks) the controls: while locked only the lock shows on a tap. */
    public void lockControls() {
        locked = !locked;
        // The action bar and back button hide while locked.
        binding.control.actionBar.setVisibility(locked ? View.GONE : View.VISIBLE);
        binding.control.back.setVisibility(locked ? View.GONE : View.VISIBLE);
        binding.control.sidePanel.setVisibility(View.GONE);
        updateControls();
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void enterFullscreen() {
        fullscreen = true;
        immersive = true;
        // Fullscreen forces a sensor landscape orientation and hides the system bars.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        ViewGroup.LayoutParams params = binding.container.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        binding.container.setLayoutParams(params);
        binding.swipeLayout.setVisibility(View.GONE);
        new WindowInsetsControllerCompat(getWindow(), binding.root).hide(WindowInsetsCompat.Type.systemBars());
        ViewCompat.requestApplyInsets(binding.root);
    }

    public void exitFullscreen() {
        fullscreen = false;
        immersive = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        ViewGroup.LayoutParams params = binding.container.getLayoutParams();
        // 220 dp converted to pixels; at density 2.75 that is 605 px.
        params.height = (int) (220 * getResources().getDisplayMetrics().density);
        binding.container.setLayoutParams(params);
        binding.swipeLayout.setVisibility(View.VISIBLE);
        new WindowInsetsControllerCompat(getWindow(), binding.root).show(WindowInsetsCompat.Type.systemBars());
        ViewCompat.requestApplyInsets(binding.root);
    }

    /** In fullscreen the controls keep clear of the display cutout. */
    public void applyInsets() {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(binding.root);
        // There is no padding outside fullscreen or when the root has no insets yet.
        Insets cutout = insets == null || !fullscreen ? Insets.NONE : insets.getInsets(WindowInsetsCompat.Type.displayCutout());
        binding.control.root.setPadding(cutout.left, cutout.top, cutout.right, cutout.bottom);
    }

    public void showProgress() {
        binding.progress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        binding.progress.setVisibility(View.GONE);
    }

    public void showHint(int res) {
        showMessage(getString(res));
    }

    public void showMessage(int res) {
        showMessage(getString(res));
    }

    public void showMessage(String text) {
        binding.message.setVisibility(View.VISIBLE);
        // The message view is made visible before PlayerHelper shows the text.
        new PlayerHelper(messageOverlay).showMessage(text);
    }

    /** Saves the position of the episode (not in incognito mode), every ten seconds while playing. */
    private void onProgress() {
        saveHistory();
        if (player != null && player.isPlaying()) {
            // With a duration of 1500000 and an ending of 120000, the next episode starts at
            // 1380000 or later.
            if (history != null && history.getEnding() > 0 && player.getDuration() != C.TIME_UNSET && player.getCurrentPosition() >= player.getDuration() - history.getEnding()) {
                switchEpisode(true);
            }
            // The loop repeats only while playing; after a pause it waits for the next
            // setKeepScreenOn(true).
            App.postDelayedOnMain(progressTask, 10000L);
        }
    }

    public void saveHistory() {
        // Nothing is saved without a history or player, for another screen's item, or in incognito
        // mode.
        if (history == null || player == null || !isSameSession() || AppSettings.isIncognito()) return;
        history.setPosition(player.getCurrentPosition());
        // An unknown duration is stored as 0.
        history.setDuration(player.getDuration() == C.TIME_UNSET ? 0 : player.getDuration());
        if (player.getPlaybackParameters().speed > 0) history.setSpeed(player.getPlaybackParameters().speed);
        history.save();
    }

    // ---- other sources

    /** Searches the title: the search screen, or (quick) the other sites here. */
    public void search(String keyword, boolean quick) {
        if (!quick) {
            SearchActivity.start(this, keyword);
            return;
        }
        // The quick search runs only once per screen.
        if (quickSearched) return;
        quickSearched = true;
        quickAdapter.clear(null);
        for (com.tornerix.android.tv.bean.Site site : VodState.instance.getSites()) {
            // Sites that cannot be searched, and this title's own site, are skipped.
            if (!site.isSearchable() || site.getKey().equals(getKey())) continue;
            // Each site's results arrive on viewModel.result with that site's key in the payload.
            viewModel.execute(SearchEvent.RESULT, viewModel.result, SearchViewModel.buildPayload("key", site.getKey(), "keyword", keyword), () -> SearchViewModel.searchContent(site, keyword, true, "1"));
        }
    }

    /** The other-source button: the first other source opens, or the search starts and waits. */
    public void onSourceClick() {
        if (!quickAdapter.isEmpty()) {
            // Sources already found open at once.
            openQuick((Vod) quickAdapter.items.get(0));
            return;
        }
        // quickWaiting marks that the first result should open as soon as it arrives.
        quickWaiting = true;
        showMessage(getString(R.string.detail_quick_searching));
        search(getName(), true);
    }

    /** Other sources arrived while the user waits for one: the first opens. */
    public void onQuickLoaded() {
        if (quickAdapter.isEmpty()) return;
        quickWaiting = false;
        openQuick((Vod) quickAdapter.items.get(0));
    }

    public void openQuick(Vod vod) {
        // The new screen keeps this screen's mark, and this screen closes.
        start(this, vod.getSiteKey(), vod.getId(), vod.getName(), vod.getPic(), getMark(), false);
        finish();
    }

    // ---- danmaku

    public boolean isStaleRequest(int request) {
        // Only the newest request's answer is applied.
        return request != danmakuRequest;
    }

    private DanmakuMatchContext matchContext(Episode episode) {
        Flag flag = flagAdapter.getActivated();
        // The episode number is 1-based; an episode not in the line gives 0.
        int index = flag == null ? 0 : flag.getEpisodes().indexOf(episode) + 1;
        DanmakuMatchContext context = new DanmakuMatchContext(history.getVodName(), "", episode.getName(), index, getHistoryKey(), episode.getUrl());
        danmakuContext = context;
        // The cache key also serves as the danmaku key and address.
        danmakuKey = danmakuUrl = context.getCacheKey();
        danmakuLoading = true;
        // Any lookup started earlier becomes stale.
        danmakuRequest++;
        return context;
    }

    /** The episode's danmaku found by itself: from the cache, else a confident match (DispatchRunnable 8). */
    private void autoDanmaku(Episode episode) {
        // Posted with the number this call just set, so only this answer counts.
        TaskRunner.post(new DispatchRunnable(this, matchContext(episode), danmakuRequest, 8));
    }

    /** The load button: the cache, else the best search hit (ActionTask's danmaku lookup). */
    private void loadDanmaku() {
        Flag flag = flagAdapter.getActivated();
        Episode episode = flag == null ? null : episodeOf(flag);
        if (episode == null || history == null) return;
        DanmakuMatchContext context = matchContext(episode);
        // The cache key identifies the lookup to ActionTask kind 26.
        TaskRunner.post(new ActionTask(26, this, context, context.getCacheKey()));
    }

    /** The search button: every hit for the keyword, listed in the panel (DispatchRunnable 9). */
    private void searchDanmaku() {
        String keyword = binding.control.danmakuPanel.keyword.getText().toString().trim();
        // The number is captured before the task starts, so a newer search outdates this one.
        int request = ++danmakuRequest;
        TaskRunner.post(() -> {
            try {
                // The list is built on the task thread, and the hits are posted to the main
                // thread. An empty keyword searches the title name.
                App.postOnMain(new DispatchRunnable(this, DanmakuMatcher.list(keyword.isEmpty() ? getName() : keyword), request, 9));
            } catch (Exception e) {
                // Failures reach the main thread with the same request number.
                App.postOnMain(new ErrorTask(this, request, e, 1));
            }
        });
    }

    /** A danmaku found for the episode on screen (kinds 10 and 11). */
    public void applyDanmaku(Danmaku danmaku, DanmakuSearchItem item) {
        PlayerHolder holder = getDanmakuPlayer();
        // Nothing is found or nothing can take it: the loading flag is cleared and nothing else
        // changes.
        if (danmaku == null || danmaku.isEmpty() || holder == null || danmakuContext == null) {
            danmakuLoading = false;
            return;
        }
        holder.loadDanmaku(danmaku, new unnamed.DanmakuLoadCallback(this, danmakuContext, item, holder));
    }

    /** A danmaku the user picked (a file or a search hit): it shows and is kept for the episode. */
    public void setDanmaku(Danmaku danmaku, DanmakuSearchItem item) {
        PlayerHolder holder = getDanmakuPlayer();
        if (holder == null) return;
        holder.setDanmaku(danmaku);
        DanmakuMatchContext context = danmakuContext;
        if (context == null) return;
        TaskRunner.post(() -> {
            // Caches the search hit when there is one, and otherwise the danmaku itself, under the
            // current match context.
            if (item != null) DanmakuCache.save(context, item);
            else DanmakuCache.save(context, danmaku);
        });
    }

    // ---- cloud login

    /** A cloud file whose drive has no login: the user is asked to log in first (DialogActionListener 3). */
    private boolean promptCloudLogin(String url) {
        // Asks only for cloud titles, and not while a prompt is already up.
        if (loginPrompting || !PlayerApi.CLOUD.equals(getKey())) return false;
        CloudAccount account = CloudAccount.findByUrl(getId());
        // No prompt is needed when no account matches the id or the account is already logged in.
        if (account == null || account.isLoggedIn()) return false;
        provider = account.provider;
        loginPrompting = true;
        new MaterialAlertDialogBuilder(this).setTitle(account.provider.label)
                .setPositiveButton(android.R.string.ok, new DialogActionListener(this, account.provider, 3))
                .setNegativeButton(R.string.dialog_negative, new DialogActionListener(this, null, 3))
                .setCancelable(false).show();
        return true;
    }

    /** The user plays on without logging in to the drive. */
    public void skipCloudLogin() {
        // The flag is up for this one start, so promptCloudLogin lets it through; it comes down
        // afterwards so later episodes ask again.
        loginPrompting = true;
        startPlay();
        loginPrompting = false;
    }

    // ---- watch party and cast

    private void onPartyClick() {
        // With a room, the room dialog opens; without an account login, the account screen opens
        // first; otherwise the create dialog opens.
        if (WatchPartySession.INSTANCE.hasSession()) {
            WatchPartyDialogFragment.show(this, false);
        } else if (!unnamed.AccountSession.isLoggedIn()) {
            // Remembered so the party can continue after the account result.
            pendingParty = true;
            accountLauncher.launch(new Intent(this, AccountActivity.class));
        } else {
            WatchPartyDialogFragment.show(this, true);
        }
    }

    /** What the room is told this screen plays (SourceListener.get), null before an episode plays. */
    public MediaSecret getCastState() {
        Flag flag = flagAdapter == null ? null : flagAdapter.getActivated();
        Episode episode = flag == null ? null : episodeOf(flag);
        PlayerHolder holder = getCurrentMedia();
        if (episode == null || history == null) return null;
        // An item counts as cloud when the key is the cloud key or its entry can be resolved.
        boolean cloud = PlayerApi.CLOUD.equals(getKey()) || PendingIssueUtil.isResolvable(getKey(), flag.getFlag(), episode.getUrl());
        MediaSecret media = MediaSecret.create(cloud ? "cloud" : "vod", history.getVodName());
        media.putMeta(getKey(), "site_key");
        media.putMeta(getId(), "vod_id");
        media.putMeta(flag.getFlag(), "line");
        media.putMeta(episode.getName(), "episode");
        // A fingerprint of key, id, line and episode name.
        media.putMeta(MediaSecret.hashParts(getKey(), getId(), flag.getFlag(), episode.getName()), "episode_fingerprint");
        // The source address is sent only as a SHA-256 hex.
        media.putMeta(MediaSecret.sha256Hex(VodState.getSourceUrl()), "source_url_hash");
        media.putMeta(VodState.instance.getConfig().getName(), "source_name");
        media.putMeta(artwork == null ? "" : artwork, "pic");
        if (cloud) {
            media.putMeta(true, "cloud_required");
            media.putMeta(true, "requires_local_resolution");
            // Any failure here leaves the cloud fields out, but the media is still returned.
            try {
                CloudLink link = PendingIssueUtil.resolveEntry(getKey(), flag.getFlag(), episode.getUrl());
                CloudFile file = PendingIssueUtil.toFileItem(link, episode.getUrl());
                media.putMeta(link.provider.id, "cloud_provider");
                media.putMeta(link.share.shareId, "cloud_share_id");
                media.putMeta(link.share.dirId, "cloud_folder_id");
                media.putMeta(link.share.fileId, "cloud_file_id");
                media.putMeta(file.id, "cloud_item_id");
                media.putMeta(file.pickCode, "cloud_pick_code");
                media.putMeta(file.fileId, "cloud_fs_id");
                media.putMeta(file.name, "cloud_item_name");
                media.putMeta(file.parentId, "cloud_parent_id");
                media.putMeta(file.size, "cloud_item_size");
                media.putMeta(file.extension, "cloud_item_ext");
                media.putMeta(file.path, "cloud_path");
                // Maps type 0 to FILE, 1 to VIDEO, 2 to FOLDER, 3 to SUBTITLE and 4 to FILE.
                media.putMeta(new String[]{"FILE", "VIDEO", "FOLDER", "SUBTITLE", "FILE"}[file.type], "cloud_item_type");
            } catch (Exception ignored) {
            }
        }
        // The resolved address and headers are added only while the player holds this screen's
        // item.
        if (holder != null) media.setResolvedUrl(holder.getUrl(), holder.getHeaders(), 0L);
        return media;
    }

    public void showMismatch(MediaSecret info, String code) {
        binding.stateText.setVisibility(View.VISIBLE);
        binding.stateText.setText(getString(R.string.player_mismatch, info.getTitle()));
        Toast.makeText(this, WatchPartyActivity.getErrorMessage(code), Toast.LENGTH_SHORT).show();
    }

    public void reportSyncFailure(MediaSecret state, String code) {
        hideProgress();
        showMessage(WatchPartyActivity.getErrorMessage(code));
    }

    /** The video as a cast target gets it: title with episode, address and position. */
    public CastVideo getCastVideo() {
        PlayerHolder holder = getCurrentMedia();
        Flag flag = flagAdapter.getActivated();
        Episode episode = flag == null ? null : episodeOf(flag);
        // The cast title is the name followed by the episode name.
        String name = episode == null ? getName() : getName() + " " + episode.getName();
        return new CastVideo(name, holder == null ? "" : holder.getUrl(), getPosition());
    }

    /** The position on the cast device while casting, else the player's. */
    public long getCurrentPosition() {
        if (castUpdateTime <= 0) return getPosition();
        // At castPosition 60000, updated 5000 ms ago and not paused, this gives 65000. While
        // paused it stays at castPosition.
        return castPaused ? castPosition : castPosition + System.currentTimeMillis() - castUpdateTime;
    }

    /** The renderer plays the cast (CastController): the player here pauses, home can bring the screen back. */
    public void startCast(Device device, long position) {
        castDevice = device;
        castPaused = false;
        castPosition = position;
        // A cast start pauses the local player and records the session for home.
        castUpdateTime = System.currentTimeMillis();
        refreshCastState();
        syncCastState();
    }

    /** Home's "Casting" reopened this screen (cast_restore): it takes up the running cast instead of playing. */
    private boolean restoreCast() {
        CloudCookieUtil.CastSession session = CloudCookieUtil.castSession;
        if (session == null || !getIntent().getBooleanExtra("cast_restore", false)) return false;
        castDevice = session.device;
        castPaused = session.paused;
        castPosition = session.position;
        castUpdateTime = session.updateTime;
        return true;
    }

    /**
     * Play, pause or stop while this screen casts goes to the renderer (PlayerHelper.setAvTransportUri
     * 1, 2, 3); false for any other command or when nothing is cast. Play and Pause take effect as
     * a toggle (CastListener.onTogglePlayback), so only the one that changes the state is sent; a
     * stop ends the cast.
     */
    public boolean castControl(String action) {
        // Any action other than play, pause or stop, or no running cast, returns false.
        if (castUpdateTime <= 0 || !("play".equals(action) || "pause".equals(action) || "stop".equals(action))) return false;
        PlayerHelper transport = new PlayerHelper(castDevice);
        if ("stop".equals(action)) {
            // Stop sends kind 3, clears castUpdateTime so positions come from the player again,
            // and drops the session under the class lock.
            transport.setAvTransportUri(castListener, 3);
            castUpdateTime = 0;
            synchronized (CloudCookieUtil.class) {
                CloudCookieUtil.castSession = null;
            }
        } else if ("play".equals(action) == castPaused) {
            // Play while paused sends 1, and pause while playing sends 2. A play while playing, or
            // a pause while paused, sends nothing but still returns true.
            transport.setAvTransportUri(castListener, castPaused ? 1 : 2);
        }
        return true;
    }

    /** While casting the player here stays paused. */
    public void refreshCastState() {
        // Pauses only while a cast runs.
        if (castUpdateTime > 0 && player != null) player.pause();
    }

    public void applyPaused(boolean paused) {
        // Only a pause acts here; false leaves the player as it is.
        if (paused && player != null) player.pause();
        updateControls();
    }

    /** Remembers the cast so home can bring this screen back (CloudCookieUtil.castSession). */
    public void syncCastState() {
        // Uses the same lock as castControl's stop, so the session is swapped in one piece.
        synchronized (CloudCookieUtil.class) {
            CloudCookieUtil.CastSession session = new CloudCookieUtil.CastSession();
            session.key = getKey();
            session.id = getId();
            session.name = getName();
            session.pic = artwork;
            session.mark = getMark();
            // collect comes from the intent, so home can reopen the screen the same way.
            session.collect = getIntent().getBooleanExtra("collect", false);
            session.device = castDevice;
            session.paused = castPaused;
            session.position = castPosition;
            session.updateTime = castUpdateTime;
            CloudCookieUtil.castSession = session;
        }
    }

    // ---- logs

    public String getLogSource() {
        return "VideoActivity";
    }

    public JSONObject createLogPayload(String source) {
        Flag flag = flagAdapter.getActivated();
        Episode episode = flag == null ? null : episodeOf(flag);
        // The log payload names the active line and episode, or "" when none.
        return SearchViewModel.buildPayload("source", source, "site_key", getKey(), "vod_id", getId(), "vod_name", getName(), "flag", flag == null ? "" : flag.getFlag(), "episode", episode == null ? "" : episode.getName(), "session", getSessionId());
    }

    // ---- lifecycle

    @Override
    public void onPause() {
        // Saved before the base class pauses.
        saveHistory();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Matches the increment in onInitialize.
        instanceCount--;
        App.cancelOnMain(pendingTask);
        App.cancelOnMain(progressTask);
        // A redirected screen leaves the history unsaved.
        if (!redirect) saveHistory();
        // The room is told this screen's player bridge has gone.
        if (bridge != null) WatchPartySession.INSTANCE.onPlayerReleased(bridge);
        WatchPartySession.INSTANCE.removeListener(controlListener);
        PlayerHolder holder = getPlayback();
        // The player outlives this screen: its danmaku view goes with the screen.
        if (holder != null && holder.danmakuPresenter != null && holder.danmakuPresenter.view == binding.danmaku) {
            holder.danmakuPresenter.setSource(null);
            holder.danmakuPresenter = null;
        }
        super.onDestroy();
    }

    /** Pinch zoom of the video; a click with no zoom toggles the controls. */
    public static final class Zoom extends ScaleGestureDetector.SimpleOnScaleGestureListener implements View.OnTouchListener {
        public final View view;
        public float scale = 1.0f;
        private ScaleGestureDetector detector;

        Zoom(View view) {
            this.view = view;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Clamped between 1 and 3: 1.5 times 2.5 gives 3.0, and 1.2 times 0.8 gives 1.0.
            scale = Math.max(1.0f, Math.min(3.0f, scale * detector.getScaleFactor()));
            view.setScaleX(scale);
            view.setScaleY(scale);
            return true;
        }

        public void reset() {
            scale = 1.0f;
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
        }

        @Override
        public boolean onTouch(View v, android.view.MotionEvent event) {
            // The detector is created on the first touch, using the view's context.
            if (detector == null) detector = new ScaleGestureDetector(v.getContext(), this);
            detector.onTouchEvent(event);
            // Returns true only during a pinch, so taps pass on to the click listener.
            return detector.isInProgress();
        }
    }

    /** The lines of the title as chips; a chip picks its line. */
    public static final class FlagAdapter extends ItemAdapter {
        public final VideoActivity activity;

        FlagAdapter(VideoActivity activity) {
            this.activity = activity;
        }

        public Flag getActivated() {
            // The first activated line, or null.
            for (Object item : items) if (((Flag) item).isActivated()) return (Flag) item;
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses ItemAdapter's plain text row.
            return textRow(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Flag flag = (Flag) items.get(position);
            TextView text = (TextView) holder.itemView;
            text.setText(flag.getFlag());
            text.setActivated(flag.isActivated());
            // The click listener is set on every bind, so a recycled chip picks its current line.
            text.setOnClickListener(view -> activity.selectFlag(flag));
        }
    }

    /** The episodes of the shown line: kind 0 the detail's grid, 1 the player's side panel. */
    public static final class EpisodeAdapter extends ItemAdapter {
        public final VideoActivity activity;
        public final int kind;

        EpisodeAdapter(VideoActivity activity, int kind) {
            this.activity = activity;
            this.kind = kind;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_quality, parent, false);
            EpisodeItemBinding binding = new EpisodeItemBinding(view, (com.google.android.material.textview.MaterialTextView) view);
            // Kind 0 uses the two-argument holder; any other kind uses the overload with the byte
            // argument.
            return kind == 0 ? new EpisodeItemViewHolder(binding, activity) : new EpisodeItemViewHolder(binding, activity, (byte) 0);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((EpisodeItemViewHolder) holder).bindEpisode((Episode) items.get(position));
        }
    }

    /** The danmaku search hits of the panel; a hit picked shows and is kept for the episode. */
    public static final class DanmakuAdapter extends ItemAdapter {
        public final VideoActivity activity;

        DanmakuAdapter(VideoActivity activity) {
            this.activity = activity;
        }

        public void setItems(List<DanmakuSearchItem> list) {
            // submitList without a callback.
            submitList(list, null);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A two-line platform row: the name, then its details.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The second line shows the meta, a middle dot and the count text.
            DanmakuSearchItem item = (DanmakuSearchItem) items.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(item.getDisplayName());
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(item.getMeta() + " · " + item.getCountText());
            // A picked hit shows at once and is cached for the episode through setDanmaku.
            holder.itemView.setOnClickListener(view -> activity.setDanmaku(item.toDanmaku(), item));
        }
    }
}
