/*
 * Serves as one click listener for several dialogs: `action` picks a branch, and that branch casts
 * `target` and `payload` to the types it expects, so each constructor call must pair its code with
 * matching objects or the click throws ClassCastException. The branches handle a pasted cloud
 * cookie, watch-party control requests for the live and video players, scanner text input, cloud
 * login prompts, a missing watch source, and by default the end of a sync wait. Both
 * control-request branches reply to the shared WatchPartySession, with false for an expired
 * request and true otherwise.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.bean.Channel;
import com.tornerix.android.tv.bean.Episode;
import com.tornerix.android.tv.bean.Group;
import com.tornerix.android.tv.ui.activity.CloudLoginActivity;
import com.tornerix.android.tv.ui.activity.LiveActivity;
import com.tornerix.android.tv.ui.activity.ScanActivity;
import com.tornerix.android.tv.ui.activity.VideoActivity;
import com.tornerix.android.tv.watchparty.WatchPartyActivity;

import org.json.JSONObject;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * Codes 0 to 6 have their own branches, and any other value falls to the default branch.
     */
    public final int action;
    public final Object target;
    public final Object payload;

    public DialogActionListener(Object target, Object payload, int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // action selects which dialog this listener was created for
        switch (this.action) {
            case 0:
                CloudLoginActivity cloudLoginActivity = (CloudLoginActivity) this.target;
                EditText editText = (EditText) this.payload;
                int loginMarker = CloudLoginActivity.initMarker;
                String cookie = AppUtils.normalizeCookie(editText.getText().toString());
                // The text is normalized before the check, so the validation and the later capture
                // both see the same cleaned cookie.
                if (!AppUtils.looksLikeCookie(cookie)) {
                    ProgressHelper.dismiss(cloudLoginActivity.binding.root);
                    MediaSecret.showToast(R.string.cloud_cookie_empty);
                    return;
                }
                CloudProvider detected = AppUtils.findSingleKeyword(cookie);
                // A mismatch is rejected only when a provider is detected and it differs from the
                // activity's own provider, so a null detection still goes on to capture.
                if (detected != null && detected != cloudLoginActivity.provider) {
                    MediaSecret.showToast(cloudLoginActivity.getString(R.string.cloud_cookie_not_match, cloudLoginActivity.provider.label));
                    return;
                } else {
                    cloudLoginActivity.tryCaptureCookie(cookie, true);
                    return;
                }
            case 1:
                final LiveActivity liveActivity = (LiveActivity) this.target;
                final JSONObject liveControl = (JSONObject) this.payload;
                int liveMarker = LiveActivity.initMarker;
                // A request without expires_at_ms defaults to Long.MAX_VALUE and never expires;
                // with an expiry of 900 and a current time of 1000, it is rejected and answered
                // false.
                if (System.currentTimeMillis() > liveControl.optLong("expires_at_ms", Long.MAX_VALUE)) {
                    MediaSecret.showToast(R.string.watch_control_expired);
                    WatchPartySession.INSTANCE.respondToControl(liveControl, false);
                    return;
                }
                // optString gives an empty string when the key is missing, which matches no
                // action, so such a request changes nothing but is still answered true.
                String liveAction = liveControl.optString("action");
                if (liveAction.equals("play")) {
                    liveActivity.player.play();
                } else if (liveAction.equals("pause")) {
                    liveActivity.player.pause();
                } else if (liveAction.equals("speed")) {
                    liveActivity.changeSpeed();
                } else if (liveAction.equals("live_channel")) {
                    String channelName = liveControl.optString("target");
                    // The labelled break stops both loops at the first channel, in any group,
                    // whose name matches. The group is selected even if it is locked, but the
                    // channel only when it is not. If nothing matches, nothing changes and the
                    // reply is still true.
                    groups:
                    for (Group group : LiveActivity.currentLive().getGroups()) {
                        for (Channel channel : group.getChannel()) {
                            if (channel.getName().equals(channelName)) {
                                liveActivity.selectGroup(group);
                                if (!liveActivity.isLocked(group)) liveActivity.selectChannel(channel);
                                break groups;
                            }
                        }
                    }
                }
                WatchPartySession.INSTANCE.respondToControl(liveControl, true);
                return;
            case 2:
                ScanActivity scanActivity = (ScanActivity) this.target;
                EditText inputText = (EditText) this.payload;
                int scanMarker = ScanActivity.initMarker;
                // Surrounding whitespace is removed before validation, and input that fails the
                // check is dropped without any message.
                String input = inputText.getText().toString().trim();
                if (scanActivity.isValidInput(input)) {
                    scanActivity.handleInput(input);
                    return;
                }
                return;
            case 3:
                final VideoActivity videoActivity = (VideoActivity) this.target;
                CloudProvider cloudProvider = (CloudProvider) this.payload;
                // The prompt flag is cleared for both choices; a null provider means the user
                // skipped login.
                videoActivity.loginPrompting = false;
                if (cloudProvider != null) {
                    // The chosen provider is recorded before the login screen is launched.
                    videoActivity.pendingProvider = cloudProvider;
                    videoActivity.loginLauncher.launch(CloudLoginActivity.createIntent(videoActivity, cloudProvider, "method", null));
                    return;
                } else {
                    videoActivity.skipCloudLogin();
                    return;
                }
            case 4:
                final VideoActivity pickerActivity = (VideoActivity) this.target;
                CloudProvider[] providers = (CloudProvider[]) this.payload;
                int pickerMarker = VideoActivity.initMarker;
                // `i` indexes straight into the array, so the array must be in the same order as
                // the items shown in the dialog.
                CloudProvider chosen = providers[i];
                pickerActivity.pendingProvider = chosen;
                pickerActivity.loginLauncher.launch(CloudLoginActivity.createIntent(pickerActivity, chosen, "method", null));
                return;
            case 5:
                final VideoActivity controlledActivity = (VideoActivity) this.target;
                final JSONObject videoControl = (JSONObject) this.payload;
                int videoMarker = VideoActivity.initMarker;
                // The expiry rule is the same as in the live branch: a missing expires_at_ms never
                // expires.
                if (System.currentTimeMillis() > videoControl.optLong("expires_at_ms", Long.MAX_VALUE)) {
                    MediaSecret.showToast(R.string.watch_control_expired);
                    WatchPartySession.INSTANCE.respondToControl(videoControl, false);
                    return;
                }
                String videoAction = videoControl.optString("action");
                if (videoAction.equals("play")) {
                    // Play goes through startPlay here, while the live branch calls the player
                    // directly.
                    controlledActivity.startPlay();
                } else if (videoAction.equals("pause")) {
                    controlledActivity.player.pause();
                } else if (videoAction.equals("seek") && controlledActivity.getPlayerHolder() != null) {
                    PlayerHolder holder = controlledActivity.getPlayerHolder();
                    long optLong = videoControl.optLong("position_ms");
                    holder.player.seekTo(optLong);
                    DanmakuPresenter danmakuPresenter = holder.danmakuPresenter;
                    // The danmaku presenter is optional and is refreshed after the seek only when
                    // one exists.
                    if (danmakuPresenter != null) {
                        danmakuPresenter.refresh();
                    }
                } else if (videoAction.equals("speed")) {
                    controlledActivity.changeSpeed();
                } else if (videoAction.equals("episode")) {
                    // The target name is looked up in the activated flag, and the episode is
                    // selected only if it is found and is not already active.
                    Episode episode = controlledActivity.flagAdapter.getActivated().find(videoControl.optString("target"), false);
                    if (episode != null && !episode.isActivated()) {
                        controlledActivity.selectEpisode(episode);
                    }
                }
                WatchPartySession.INSTANCE.respondToControl(videoControl, true);
                return;
            case 6:
                WatchPartyActivity watchPartyActivity = (WatchPartyActivity) this.target;
                MediaSecret mediaSecret = (MediaSecret) this.payload;
                // Both pending flags are cleared before the spectating state is sent with the
                // missing-source reason.
                watchPartyActivity.pendingPlayback = false;
                watchPartyActivity.resolving = false;
                WatchPartySession.INSTANCE.sendPlaybackState("spectating", mediaSecret.getCloudProvider(), "watch_source_missing");
                return;
            default:
                WatchPartySession watchPartySession = (WatchPartySession) this.target;
                Runnable runnable = (Runnable) this.payload;
                // The sync wait is stopped before the caller's callback runs.
                watchPartySession.stopSyncWait();
                runnable.run();
                return;
        }
    }
}
