/*
 * Connects cast and watch-party callbacks to a VideoActivity: error toasts, toggling remote
 * playback, and applying a remote session state so local playback follows it. onSessionUpdate
 * routes by state type. Live states open LiveActivity and cloud states resolve a cloud link. Other
 * states are matched by source URL hash, then by site key and vod id, then by line and episode,
 * and finally by the raw media URL. Each failure is sent to WatchPartySession and reported to the
 * activity with a reason code. The activity's sourceMismatch and applyingRemoteState flags record
 * where matching stopped.
 */
package unnamed;

import android.text.TextUtils;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Episode;
import com.tornerix.android.tv.bean.Flag;
import com.tornerix.android.tv.ui.activity.LiveActivity;
import com.tornerix.android.tv.ui.activity.VideoActivity;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class CastListener implements CastControl,
        SourceListener {
    /**
     * Every callback reads and updates this activity's cast fields and player controls. It is set
     * once in the constructor.
     */
    public final VideoActivity activity;

    public CastListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onError(String message) {
        // Falls back to the device-offline string when the message is null or empty.
        MediaSecret.showToast(TextUtils.isEmpty(message) ? this.activity.getString(R.string.device_offline) : message);
    }

    @Override
    public void onTogglePlayback() {
        // Position and time are captured before castPaused flips, so they describe the moment of
        // the toggle. refreshCastState, refreshControls and applyPaused then all see the new
        // value, and syncCastState runs last.
        VideoActivity videoActivity = this.activity;
        boolean paused = !videoActivity.castPaused;
        videoActivity.castPosition = videoActivity.getCurrentPosition();
        VideoActivity current = this.activity;
        current.castUpdateTime = System.currentTimeMillis();
        this.activity.castPaused = paused;
        current.refreshCastState();
        this.activity.refreshControls();
        this.activity.applyPaused(this.activity.castPaused);
        this.activity.showMessage(paused ? R.string.player_cast_paused : R.string.player_cast_playing);
        this.activity.syncCastState();
    }

    @Override
    public void onSessionUpdate(MediaSecret state) {
        VideoActivity videoActivity = this.activity;
        // Local states are ignored. For remote states both flags are cleared first, so a later
        // failure branch can set sourceMismatch again from a clean start.
        if (!state.isLocal()) {
            videoActivity.syncPending = false;
            videoActivity.sourceMismatch = false;
            if (state.getType().equals("live")) {
                LiveActivity.startWithState(videoActivity, state);
            } else if ("cloud".equals(state.getType())) {
                String cloudUri = state.getCloudLink();
                // Nothing is reloaded when the current site is cloud_agent and already shows this
                // exact cloud link. Otherwise loadRemoteState is tried. If it returns false, the
                // failure goes to the session and the activity, and handling stops.
                if (!("cloud_agent".equals(videoActivity.getCurrentSiteKey()) && !TextUtils.isEmpty(cloudUri) && TextUtils.equals(cloudUri, videoActivity.getCurrentVodId())) && !VideoActivity.loadRemoteState(videoActivity, state)) {
                    WatchPartySession.INSTANCE.sendPlaybackState("failed", state.getCloudProvider(), "watch_cloud_resolve_failed");
                    videoActivity.reportSyncFailure(state, "watch_cloud_resolve_failed");
                    return;
                }
            } else {
                // Looks up a saved source by the state's URL hash. If none matches but a pending
                // config has the same hash, the config held in VodState is used instead.
                Config config = MathUtil.findSourceByUrl(state.getSourceUrlHash());
                if (config == null && MathUtil.hasPendingConfig && state.getSourceUrlHash().equals(MathUtil.pendingConfigHash)) {
                    config = VodState.instance.getConfig();
                }
                // Source-missing case: the hash is set, differs from the hash of the current
                // source URL, no config matched, and site key and vod id are both present. The
                // state is announced as source_missing. A dialog appears at most once per
                // activity, and only while a session exists and the activity is not finishing.
                if (!TextUtils.isEmpty(state.getSourceUrlHash()) && !state.getSourceUrlHash().equals(MediaSecret.sha256Hex(VodState.getSourceUrl())) && config == null && !TextUtils.isEmpty(state.getSiteKey()) && !TextUtils.isEmpty(state.getVodId())) {
                    WatchPartySession watchPartySession = WatchPartySession.INSTANCE;
                    watchPartySession.sendPlaybackState("source_missing", state.getCloudProvider(), "watch_source_missing");
                    WatchPartyRoom session = watchPartySession.session;
                    if (session != null && !videoActivity.sourceMissingShown && !videoActivity.isFinishing()) {
                        videoActivity.sourceMissingShown = true;
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(videoActivity, 0);
                        builder.setTitle((int) R.string.watch_source_missing_title);
                        // The message text and the extra request button both depend on the room's
                        // allow_source_share flag. The spectator button is added in either case.
                        String sourceName = session.getRoom().optBoolean("allow_source_share") ? videoActivity.getString(R.string.watch_source_missing_share_message, session.getSourceName()) : videoActivity.getString(R.string.watch_source_missing_disabled_message, session.getSourceName());
                        builder.setMessage(sourceName);
                        MaterialAlertDialogBuilder dialogBuilder = builder.setPositiveButton((int) R.string.watch_spectator, new WatchDialogAction(videoActivity, state, 1));
                        if (session.getRoom().optBoolean("allow_source_share")) {
                            dialogBuilder.setNeutralButton((int) R.string.watch_source_request, new SourceRequestAction(videoActivity, 2));
                        }
                        DialogDismissAction dismissAction = new DialogDismissAction(videoActivity, 1);
                        dialogBuilder.setOnDismissListener(dismissAction);
                        dialogBuilder.show();
                        return;
                    }
                    return;
                } else if (config != null && !state.getSourceUrlHash().equals(MediaSecret.sha256Hex(VodState.getSourceUrl())) && !TextUtils.isEmpty(state.getSiteKey()) && !TextUtils.isEmpty(state.getVodId())) {
                    VodState.load(config, new ConfigLoadCallback(videoActivity, state, 6));
                } else if (!TextUtils.isEmpty(state.getSiteKey()) && !TextUtils.isEmpty(state.getVodId()) && !state.getSiteKey().equals("push_agent")) {
                    // A different site key or vod id means a full reload through loadRemoteState,
                    // with no line or episode matching.
                    if (!state.getSiteKey().equals(videoActivity.getCurrentSiteKey()) || !state.getVodId().equals(videoActivity.getCurrentVodId())) {
                        VideoActivity.loadRemoteState(videoActivity, state);
                        return;
                    }
                    Flag flag = null;
                    // Line and episode are matched only once history exists and the flag list is
                    // non-empty. Otherwise the state is left unapplied without reporting anything.
                    if (videoActivity.history != null && videoActivity.flagAdapter != null && !videoActivity.flagAdapter.isEmpty()) {
                        JSONObject jSONObject = (JSONObject) state.first;
                        String line = jSONObject.optString("line");
                        String episodeName = jSONObject.optString("episode");
                        String fingerprint = jSONObject.optString("episode_fingerprint");
                        // An empty fingerprint is accepted. A present one must equal the hash of
                        // the current site key, vod id, line and episode, or the state is rejected
                        // as source_mismatch.
                        String expectedFingerprint = MediaSecret.hashParts(videoActivity.getCurrentSiteKey(), videoActivity.getCurrentVodId(), line, episodeName);
                        if (TextUtils.isEmpty(fingerprint) || TextUtils.equals(fingerprint, expectedFingerprint)) {
                            // Picks the first flag whose name equals the line, or the first flag
                            // outright when the line is empty. Example: with flags A and B, line
                            // "B" picks B, and line "C" finds none and is reported as
                            // source_mismatch.
                            Iterator it = ((ArrayList) videoActivity.flagAdapter.items).iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                Flag candidate = (Flag) it.next();
                                if (TextUtils.isEmpty(line) || line.equals(candidate.getFlag())) {
                                    flag = candidate;
                                    break;
                                }
                            }
                            if (flag == null) {
                                videoActivity.sourceMismatch = true;
                                WatchPartySession.INSTANCE.sendPlaybackState("source_mismatch", state.getCloudProvider(), "watch_source_mismatch");
                                videoActivity.reportSyncFailure(state, "watch_source_mismatch");
                                return;
                            }
                            // applyingRemoteState stays true while history and selection change.
                            // The finally block clears it on every path, including the early
                            // returns inside.
                            videoActivity.applyingRemoteState = true;
                            try {
                                if (!TextUtils.isEmpty(line)) {
                                    videoActivity.history.setVodFlag(line);
                                }
                                if (!TextUtils.isEmpty(episodeName)) {
                                    videoActivity.history.setVodRemarks(episodeName);
                                }
                                // Selecting an inactive flag is the whole change. Only when the
                                // flag is already active is the episode looked up by name.
                                if (!flag.isActivated()) {
                                    videoActivity.selectFlag(flag);
                                } else if (!TextUtils.isEmpty(episodeName)) {
                                    Iterator it2 = flag.getEpisodes().iterator();
                                    Episode match = null;
                                    while (true) {
                                        if (it2.hasNext()) {
                                            Episode next = (Episode) it2.next();
                                            if (TextUtils.equals(episodeName, next.getName())) {
                                                match = next;
                                                break;
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                    // An unknown episode name is a mismatch. An episode that is
                                    // already active needs no change, so both paths return before
                                    // selectEpisode.
                                    if (match == null || match.isActivated()) {
                                        if (match == null) {
                                            videoActivity.sourceMismatch = true;
                                            WatchPartySession.INSTANCE.sendPlaybackState("source_mismatch", state.getCloudProvider(), "watch_source_mismatch");
                                            videoActivity.reportSyncFailure(state, "watch_source_mismatch");
                                            return;
                                        }
                                        return;
                                    }
                                    videoActivity.selectEpisode(match);
                                }
                            } finally {
                                videoActivity.applyingRemoteState = false;
                            }
                        } else {
                            videoActivity.sourceMismatch = true;
                            WatchPartySession.INSTANCE.sendPlaybackState("source_mismatch", state.getCloudProvider(), "watch_source_mismatch");
                            videoActivity.reportSyncFailure(state, "watch_source_mismatch");
                        }
                    }
                } else if (state.hasUrl() && !((JSONObject) state.second).optString("url").equals(videoActivity.getCurrentMedia() == null ? "" : videoActivity.getCurrentMedia().getUrl())) {
                    VideoActivity.loadRemoteState(videoActivity, state);
                }
            }
        }
    }

    @Override
    public MediaSecret get() {
        return this.activity.getCastState();
    }
}
