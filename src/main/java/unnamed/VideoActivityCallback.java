/*
 * Bundles several callbacks for the video screen into one class, with kind choosing which branch
 * runs. Activity results restart playback after an address pick, load a picked danmaku file, open
 * the watch-party dialog after login, or reload the detail after clearing the repository. Observed
 * Results either fill the detail screen, go to showResult, or append quick-search items. The same
 * instance also serves as a back action, a player source, a fullscreen check and the window insets
 * listener, all acting on the stored VideoActivity and its binding.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Danmaku;
import com.tornerix.android.tv.bean.Episode;
import com.tornerix.android.tv.bean.Flag;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.bean.Keep;
import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.bean.Vod;
import com.tornerix.android.tv.ui.activity.FolderActivity;
import com.tornerix.android.tv.ui.activity.VideoActivity;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Observer;

public final class VideoActivityCallback implements Observer, ActivityResultCallback, OnApplyWindowInsetsListener, PlayerProvider, ActionListener {
    public final int kind;
    public final VideoActivity activity;

    /**
     * kind is not checked here; a value outside the listed cases falls through to the default
     * branch of whichever method is called.
     */
    public VideoActivityCallback(VideoActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        final VideoActivity activity = this.activity;
        final ActivityResult ar = (ActivityResult) result;
        // Kinds 0 to 3 have their own branch; any other kind, including 7 and 8 used by onChanged,
        // takes the default retry branch.
        switch (kind) {
            case 0: {
                final int position = VideoActivity.count;
                // Acts only when ar.getResultCode() is -1 and extras data is present. Playback stops before the
                // address task is posted.
                if (ar.getResultCode() == -1 && ar.getData() != null) {
                    activity.stopPlayer();
                    activity.showProgress();
                    final AddressClient client = activity.addressClient;
                    final String address = ar.getData().getStringExtra("address");
                    // The address extra is passed as read, so it is null when the returned Intent
                    // lacks it.
                    TaskRunner.post(new AddressTask(client, address, 0));
                }
                return;
            }
            case 1: {
                final int kn = VideoActivity.count;
                // Needs RESULT_OK (-1), an Intent and a Uri inside it; a cancelled pick leaves the
                // current danmaku untouched.
                if (ar.getResultCode() == -1 && ar.getData() != null && ar.getData().getData() != null) {
                    // A null or empty path resolved from the Uri only shows the load-failed toast.
                    String path = PlayerHelper.resolveFilePath(ar.getData().getData());
                    if (TextUtils.isEmpty(path)) MediaSecret.showToast(R.string.danmaku_load_failed);
                    else activity.setDanmaku(Danmaku.from(path), null);
                }
                return;
            }
            case 2:
                // This branch ignores the result code and acts whenever a party was pending and
                // the user is now logged in; clearing pendingParty first keeps a later result from
                // opening the dialog again.
                if (activity.pendingParty && AccountSession.isLoggedIn()) {
                    activity.pendingParty = false;
                    WatchPartyDialogFragment.show(activity, true);
                }
                return;
            case 3: {
                final int mode = VideoActivity.count;
                if (ar.getResultCode() == -1) {
                    final WatchPartySession watchParty = WatchPartySession.INSTANCE;
                    // Only with an active session: the repository is cleared, the room is told the
                    // state is resolving with the provider id (or unknown when no provider is
                    // set), and resolved and started are reset before reload runs.
                    if (watchParty.hasSession()) {
                        Repository.instance.clear();
                        final CloudProvider provider = activity.provider;
                        watchParty.sendPlaybackState("resolving", provider == null ? "unknown" : provider.id, "");
                        activity.resolved = false;
                        activity.started = false;
                        activity.reload();
                    }
                }
                return;
            }
            default: {
                final int mode = VideoActivity.count;
                // Setting retried before reloading makes any later OK result in this branch a
                // no-op while retried stays true.
                if (ar.getResultCode() == -1 && !activity.retried) {
                    activity.retried = true;
                    Repository.instance.clear();
                    activity.reload();
                }
                return;
            }
        }
    }

    @Override
    public void onChanged(Object data) {
        final VideoActivity activity = this.activity;
        final Result result = (Result) data;
        // Kind 7 handles the detail result, kind 8 passes it to showResult, and any other kind
        // appends quick-search items.
        switch (kind) {
            case 7:
                activity.binding.swipeLayout.setRefreshing(false);
                // A result with no items but with types is treated as a folder: FolderActivity
                // opens with the result's key, or the activity's key when that is empty, a
                // redirect is marked and this screen finishes.
                if (result.getList().isEmpty() && !result.getTypes().isEmpty()) {
                    FolderActivity.start(activity, result.getKey().isEmpty() ? activity.getKey() : result.getKey(), result);
                    activity.setRedirect(true);
                    activity.finish();
                } else if (result.getList().isEmpty()) {
                    activity.showEmpty(result.hasMsg());
                } else {
                    final Vod vod = result.getVod();
                    // A missing pic extra becomes an empty string before it is given to checkPic;
                    // the activity's name goes to checkName.
                    vod.checkPic(Objects.toString(activity.getIntent().getStringExtra("pic"), ""));
                    vod.checkName(activity.getName());
                    activity.binding.stateView.setState(1);
                    activity.binding.progress.setVisibility(View.GONE);
                    activity.binding.name.setText(vod.getName());
                    ImageCache.load(activity.binding.poster, vod.getName(), vod.getPic(), true);
                    final ItemAdapter flagAdapter = activity.flagAdapter;
                    final List<Flag> flags = vod.getFlags();
                    // Both flag adapters get the same flag list: each backing list is cleared and
                    // refilled, then refreshed.
                    final ArrayList flagItems = (ArrayList) flagAdapter.items;
                    flagItems.clear();
                    flagItems.addAll(flags);
                    flagAdapter.refresh();
                    final ItemAdapter dialogFlagAdapter = activity.dialogFlagAdapter;
                    final List<Flag> dialogFlags = vod.getFlags();
                    final ArrayList dialogItems = (ArrayList) dialogFlagAdapter.items;
                    dialogItems.clear();
                    dialogItems.addAll(dialogFlags);
                    dialogFlagAdapter.refresh();
                    activity.setFlagView();
                    // The pending task is cancelled once the detail has arrived.
                    App.cancelOnMain(activity.pendingTask);
                    // History for this key is loaded; when none exists, a new one is built with
                    // the key, cid, name and an episode found from the flags, without being saved
                    // here.
                    History history = activity.history = History.find(activity.getHistoryKey());
                    if (history == null) {
                        history = new History();
                        history.setKey(activity.getHistoryKey());
                        history.setCid(VodState.getCid());
                        history.setVodName(vod.getName());
                        history.findEpisode(vod.getFlags());
                    }
                    activity.history = history;
                    // A non-empty mark extra replaces the history's remarks; a missing extra
                    // counts as empty and changes nothing.
                    if (!TextUtils.isEmpty(Objects.toString(activity.getIntent().getStringExtra("mark"), ""))) {
                        activity.history.setVodRemarks(Objects.toString(activity.getIntent().getStringExtra("mark"), ""));
                    }
                    final String watchLine = Objects.toString(activity.getIntent().getStringExtra("watch_line"), "");
                    final WatchPartySession watchParty = WatchPartySession.INSTANCE;
                    // Only guests in a watch party take the line from the watch_line extra, and
                    // only when it is non-empty.
                    if (watchParty.hasSession() && !watchParty.isHost()) {
                        if (!TextUtils.isEmpty(watchLine)) activity.history.setVodFlag(watchLine);
                    }
                    // In incognito mode the stored history for this key is deleted, while the
                    // in-memory object stays in use for the rest of this method.
                    if (AppSettings.isIncognito() && activity.history.getKey().equals(activity.getHistoryKey())) activity.history.delete();
                    ((MaterialTextView) activity.binding.control.action.opening).setText(activity.history.getOpening() <= 0 ? activity.getString(R.string.play_op) : ClipboardHelper.formatTime(activity.history.getOpening()));
                    ((MaterialTextView) activity.binding.control.action.ending).setText(activity.history.getEnding() <= 0 ? activity.getString(R.string.play_ed) : ClipboardHelper.formatTime(activity.history.getEnding()));
                    ((MaterialTextView) activity.binding.control.action.speed).setText(activity.getPlayers().formatSpeed(activity.history.getSpeed()));
                    activity.history.setVodName(vod.getName());
                    activity.setArtwork(vod.getPic());
                    activity.setMark(activity.getMark());
                    activity.updateKeep();
                    activity.updateControls();
                    // The indicator is enabled with no session or for the host; update runs only
                    // when this differs from its current state, so a guest flips it to false once.
                    final boolean isHostUser = (watchParty.session == null || watchParty.session.isHost());
                    final IndicatorHelper indicatorHelper = activity.indicatorHelper;
                    if (indicatorHelper.enabled != isHostUser) {
                        indicatorHelper.enabled = isHostUser;
                        indicatorHelper.update(indicatorHelper.current());
                    }
                    // Room members may only play the source the room is currently watching.
                    boolean allowed = true;
                    if (watchParty.session != null && !watchParty.isHost()) {
                        final WatchPartyRoom s = watchParty.session;
                        final MediaSecret info = s.getMediaInfo();
                        final JSONObject mediaInfoJson = (JSONObject) info.first;
                        final String mediaType = info.getType();
                        // For cloud media the screen must use the cloud_agent key and its id must
                        // equal the room's cloud link; a mismatch reports source_mismatch to the
                        // room and shows the mismatch view.
                        if ("cloud".equals(mediaType)) {
                            allowed = "cloud_agent".equals(activity.getKey()) && TextUtils.equals(info.getCloudLink(), activity.getId());
                            if (!allowed) {
                                watchParty.sendPlaybackState("source_mismatch", info.getCloudProvider(), "watch_source_mismatch");
                                activity.showMismatch(info, "watch_source_mismatch");
                            }
                        } else {
                            // For other media the site key and vod id must match first; otherwise
                            // the source is rejected.
                            if (TextUtils.equals(info.getSiteKey(), activity.getKey()) && TextUtils.equals(info.getVodId(), activity.getId())) {
                                final String targetLine = mediaInfoJson.optString("line");
                                final String targetEpisode = mediaInfoJson.optString("episode");
                                final String targetFp = mediaInfoJson.optString("episode_fingerprint");
                                final String currentFp = MediaSecret.hashParts(activity.getKey(), activity.getId(), targetLine, targetEpisode);
                                // The fingerprint hashes key, id, target line and episode; it is
                                // compared only when the room sent one, so an empty fingerprint
                                // goes straight to the line and episode checks.
                                if (!TextUtils.isEmpty(targetFp) && !TextUtils.equals(targetFp, currentFp)) {
                                    allowed = false;
                                    watchParty.sendPlaybackState("source_mismatch", info.getCloudProvider(), "watch_source_mismatch");
                                    activity.showMismatch(info, "watch_source_mismatch");
                                } else {
                                    Flag targetFlag = null;
                                    for (final Flag f : vod.getFlags()) if (TextUtils.equals(targetLine, f.getFlag())) {
                                        targetFlag = f;
                                        break;
                                    }
                                    // The room's line must be one of this Vod's flags.
                                    if (targetFlag == null) {
                                        allowed = false;
                                        watchParty.sendPlaybackState("source_mismatch", info.getCloudProvider(), "watch_source_mismatch");
                                        activity.showMismatch(info, "watch_source_mismatch");
                                    }
                                    // targetFlag cannot be null here, because a missing flag
                                    // already set allowed to false; an empty target episode
                                    // accepts any episode of that line, otherwise a name must
                                    // match exactly.
                                    if (allowed && !TextUtils.isEmpty(targetEpisode)) {
                                        allowed = false;
                                        for (final Episode ep : targetFlag.getEpisodes()) if (TextUtils.equals(targetEpisode, ep.getName())) {
                                            allowed = true;
                                            break;
                                        }
                                        if (!allowed) {
                                            watchParty.sendPlaybackState("source_mismatch", info.getCloudProvider(), "watch_source_mismatch");
                                            activity.showMismatch(info, "watch_source_mismatch");
                                        }
                                    }
                                }
                            } else {
                                allowed = false;
                                watchParty.sendPlaybackState("source_mismatch", info.getCloudProvider(), "watch_source_mismatch");
                                activity.showMismatch(info, "watch_source_mismatch");
                            }
                        }
                    }
                    // When accepted, flags show if present, episodes show unless fullscreen, the
                    // history's flag is selected and reversed order reapplied; when rejected, the
                    // episode list is emptied so nothing can be picked.
                    if (allowed) {
                        final boolean emptyFlags = vod.getFlags().isEmpty();
                        activity.binding.flag.setVisibility(emptyFlags ? View.GONE : View.VISIBLE);
                        activity.binding.episode.setVisibility(emptyFlags || activity.fullscreen ? View.GONE : View.VISIBLE);
                        activity.setEpisodeView();
                        if (emptyFlags) activity.setEpisodes(new ArrayList<>());
                        else {
                            activity.setFlag(activity.history.getFlag());
                            if (activity.history.isRevSort()) activity.reverseEpisodes(true);
                        }
                    } else {
                        activity.setEpisodes(new ArrayList<>());
                    }
                    // Playable only when both adapters exist and are non-empty; otherwise the
                    // detail error is shown too, so a rejected guest with an empty episode list
                    // also sees it.
                    activity.setPlayable(activity.flagAdapter != null && !activity.flagAdapter.isEmpty() && activity.episodeAdapter != null && !activity.episodeAdapter.isEmpty());
                    if (activity.flagAdapter == null || activity.flagAdapter.isEmpty() || activity.episodeAdapter == null || activity.episodeAdapter.isEmpty()) {
                        activity.showError(activity.getString(R.string.error_detail));
                    }
                    activity.checkControls();
                    activity.updateVod(vod);
                    // A saved keep for this key is refreshed with the history's name and picture.
                    Keep keep = Keep.find(activity.getHistoryKey());
                    if (keep != null) {
                        keep.setVodName(activity.history.getVodName());
                        keep.setVodPic(activity.history.getVodPic());
                        keep.save();
                    }
                    activity.onDetailShown();
                }
                // The result message is toasted on every kind-7 path, including the folder
                // redirect and the empty state.
                MediaSecret.showToast(result.getMsg());
                return;
            case 8: {
                final int mode = VideoActivity.count;
                activity.showResult(result);
                return;
            }
            default: {
                final int mode = VideoActivity.count;
                final List all = result.getList();
                // Items matched by the filter are removed from the result list in place before it
                // is appended.
                all.removeIf(new ItemFilter(activity, 14));
                final QuickAdapter quickAdapter = activity.quickAdapter;
                final ArrayList items = (ArrayList) quickAdapter.items;
                final int size = items.size();
                items.addAll(all);
                // Only the new rows are reported: with 3 old items and 2 new, rows 3 and 4 are
                // inserted.
                quickAdapter.observable.notifyRangeInserted(size, all.size());
                if (activity.quickWaiting) activity.onQuickLoaded();
                // The quick row shows whenever any items are present, old or new; the pending task
                // is cancelled only when this batch added something.
                activity.binding.quick.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
                if (!all.isEmpty()) App.cancelOnMain(activity.pendingTask);
                return;
            }
        }
    }

    @Override
    public void handleBack() {
        final VideoActivity activity = this.activity;
        // State 3 of the state view retries the player; any other state reloads the detail.
        if (activity.binding.stateView.state == 3) activity.retryPlayer();
        else activity.reload();
    }

    @Override
    public boolean isReady() {
        // Readiness is just whether the activity is fullscreen.
        return activity.fullscreen;
    }

    @Override
    public PlayerHolder get() {
        final int mode = VideoActivity.count;
        return activity.getPlayers();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        final WindowInsetsCompat wic = insets;
        // In immersive mode both insets are zero and WindowInsetsCompat.CONSUMED is returned in place of the incoming
        // insets.
        final int statusBar = activity.immersive ? 0 : wic.getInsets(WindowInsetsCompat.Type.statusBars()).top;
        final int navigationBar = activity.immersive ? 0 : wic.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
        // The status spacer always takes the status bar height, zero when immersive.
        ViewGroup.LayoutParams params = activity.binding.statusSpace.getLayoutParams();
        params.height = statusBar;
        activity.binding.statusSpace.setLayoutParams(params);
        View actionBar = activity.binding.container.findViewById(R.id.actionBar);
        if (actionBar != null) {
            // Only an action bar inside a RelativeLayout gets the navigation bar margin, and
            // setLayoutParams runs only when the margin changes, avoiding a new layout request on
            // every insets pass.
            if (actionBar.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ViewGroup.MarginLayoutParams actionBarParams = (ViewGroup.MarginLayoutParams) actionBar.getLayoutParams();
                if (actionBarParams.bottomMargin != navigationBar) {
                    actionBarParams.bottomMargin = navigationBar;
                    actionBar.setLayoutParams(actionBarParams);
                }
            }
        }
        // applyInsets runs after the spacer and margin are set.
        activity.applyInsets();
        return activity.immersive ? WindowInsetsCompat.CONSUMED : insets;
    }
}
