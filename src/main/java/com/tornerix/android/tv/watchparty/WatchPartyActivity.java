/*
 * Lets a user join a shared viewing room by code or link, then hands the room's current media to
 * the live or video player. The screen mirrors the process-wide WatchPartySession singleton: it
 * listens to it between onResume and onPause, and session changes, state resets, resume and
 * initialization all call updateUi to choose between the join panel, the current-room card and the
 * reconnect card. While pendingPlayback is set, session events retry tryStartPlayback. That method
 * checks the host's source and any cloud account on this device, reports each stage with
 * sendPlaybackState, and prompts the user once per flag before opening a player.
 */
package com.tornerix.android.tv.watchparty;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.tornerix.android.tv.ui.activity.LiveActivity;
import com.tornerix.android.tv.ui.activity.VideoActivity;
import com.google.android.material.textview.MaterialTextView;

import java.util.Locale;

import org.json.JSONObject;

import unnamed.ActivityWatchPartyBinding;
import unnamed.CloudAccount;
import unnamed.CloudProvider;
import unnamed.CloudLoginListener;
import unnamed.DialogActionListener;
import unnamed.ErrorReporter;
import unnamed.LauncherResultCallback;
import unnamed.MathUtil;
import unnamed.MediaSecret;
import unnamed.NetworkAwareActivity;
import unnamed.VodState;
import unnamed.AccountSession;
import unnamed.SourceRequestAction;
import unnamed.SourceResultListener;
import unnamed.SyncUtils;
import unnamed.ViewClickListener;
import unnamed.WatchPartyCancelListener;
import unnamed.SessionListener;
import unnamed.WatchPartyRoom;
import unnamed.WatchPartySession;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class WatchPartyActivity extends NetworkAwareActivity implements SessionListener {

    /**
     * Set only by createBinding, and left null when a required view is missing; onContentReady and
     * updateUi dereference it without a null check.
     */
    public ActivityWatchPartyBinding binding;
    /**
     * Registered during construction, before the activity starts, as registerForActivityResult
     * requires; it uses callback variant 0, while resultLauncher uses variant 1.
     */
    public final ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LauncherResultCallback(this, 0));
    public ActivityResultLauncher resultLauncher;
    /**
     * While true, onSessionChanged and onStateReset retry tryStartPlayback, and the open-room
     * button shows the waiting label; tryStartPlayback clears it only after a player was opened.
     */
    public boolean pendingPlayback;
    /**
     * Raised only around the synchronous player-open call, so a session callback arriving during
     * the open makes tryStartPlayback return false instead of opening a second player.
     */
    public boolean resolving;
    /**
     * Set to true when a prompt is shown, so it appears once; cancelling the prompt clears its
     * flag (WatchPartyCancelListener).
     */
    public boolean sourceMissingShown;
    /**
     * Plays the same role for the cloud-account prompt; WatchPartyCancelListener variant 0 clears
     * it.
     */
    public boolean accountPromptShown;
    public CloudAccount cloudAccount;
    public static final int INITIAL_STATE = 0;

    // Keeps only A-Z and 0-9; a valid room code has exactly six of them.
    public static String formatRoomCode(String roomCode) {
        // Null yields an empty string, which callers treat as "no code".
        if (roomCode == null) return "";
        // Locale.US keeps the uppercasing independent of the device language. Letters are
        // uppercased before filtering, so lowercase input survives: " ab-12 cd " becomes "AB12CD"
        // (six characters, kept), while "abc12" becomes "" because it has only five.
        String clean = roomCode.toUpperCase(Locale.US).replaceAll("[^A-Z0-9]", "");
        return clean.length() == 6 ? clean : "";
    }

    /**
     * Maps a server error code to user-facing text. A null code yields the literal
     * "unknown_error", and any unlisted code is returned unchanged, so the user sees the raw code.
     */
    public static String getErrorMessage(String error) {
        if (error == null) return "unknown_error";

        switch (error) {
            case "nickname_length_invalid":
                return "昵称需要2～16个字符";
            case "watch_client_upgrade_required":
                return "当前一起看版本过旧，请更新App后再加入";
            case "room_code_invalid":
                return "房间码格式不正确";
            case "watch_party_disabled":
                return "一起看服务暂时关闭";
            // Both token errors share one message, so the user cannot tell them apart.
            case "missing_token":
            case "invalid_token":
                return "登录已失效，请重新登录";
            case "room_not_found":
                return "房间不存在或已结束";
            case "room_full":
                return "房间已满，最多3人";
            case "watch_media_required":
                return "请先开始播放内容";
            case "watch_playback_not_ready":
                return "播放器尚未准备完成";
            case "watch_source_mismatch":
                return "本机没有完全相同的线路或选集";
            case "watch_source_missing":
                return "本机缺少房主使用的点播源";
            case "watch_source_share_disabled":
                return "房主未开启临时来源共享";
            case "watch_source_load_failed":
                return "临时点播源加载失败";
            case "watch_source_request_denied":
                return "临时来源请求被拒绝";
            case "watch_source_grant_invalid":
                return "临时来源校验失败";
            case "watch_source_grant_expired":
                return "临时来源已失效，请重新请求";
            case "watch_cloud_provider_unknown":
                return "暂时无法识别该内容使用的网盘";
            case "watch_cloud_account_required":
                return "需要登录对应网盘后播放";
            case "watch_cloud_resolve_failed":
                return "本机网盘账号解析失败";
            case "watch_cloud_account_expired":
                return "网盘登录已失效，请重新登录";
            case "watch_cloud_permission_denied":
                return "当前网盘账号没有此文件的访问权限";
            case "local_file_unsupported":
                return "本地文件暂不支持一起看";
            case "member_removed":
                // This is the only message that comes from string resources rather than an inline
                // literal.
                return unnamed.StringUtil.getString(com.fengshao.android.inbox.R.string.watch_member_removed);

            default:
                return error;
        }
    }

    // Accepts a bare room code or a link whose last path segment is the code.
    public static String parseRoomCode(String value) {
        // Null or empty input returns "" before any parsing.
        if (TextUtils.isEmpty(value)) return "";
        try {
            // A bare code such as "ab12cd" has no scheme, so neither scheme check matches, and it
            // falls through to the plain cleanup at the end.
            Uri uri = Uri.parse(value);
            // The app's own link scheme takes the same path as web links: only the last path
            // segment is cleaned.
            if ("tvboxmobile".equalsIgnoreCase(uri.getScheme()))
                return formatRoomCode(uri.getLastPathSegment());
            if ("http".equalsIgnoreCase(uri.getScheme()) ||
                    "https".equalsIgnoreCase(uri.getScheme()))
                return formatRoomCode(uri.getLastPathSegment());
        } catch (Exception ignored) {
        }
        return formatRoomCode(value);
    }

    @Override
    public final ViewBinding createBinding() {
        // Inflated with no parent and not attached; the root is cast to LinearLayoutCompat when
        // the binding is built.
        View v = getLayoutInflater().inflate(
                com.fengshao.android.inbox.R.layout.activity_watch_party,
                null,
                false
        );

        // Tracks the id being looked up so a missing view can be reported.
        int id = com.fengshao.android.inbox.R.id.back;
        // Each nested lookup first updates id, so a failed lookup leaves the id of the view that
        // was missing. The "top" FrameLayout is checked for presence but is not passed to the
        // binding.
        AppCompatImageView back = (AppCompatImageView) ViewBindings.findChildViewById(v, com.fengshao.android.inbox.R.id.back);
        if (back != null) {
            id = com.fengshao.android.inbox.R.id.currentCard;
            LinearLayoutCompat currentCard = (LinearLayoutCompat) ViewBindings.findChildViewById(v, com.fengshao.android.inbox.R.id.currentCard);
            if (currentCard != null) {
                id = com.fengshao.android.inbox.R.id.currentCode;
                MaterialTextView currentCode = (MaterialTextView) ViewBindings.findChildViewById(v, com.fengshao.android.inbox.R.id.currentCode);
                if (currentCode != null) {
                    id = com.fengshao.android.inbox.R.id.currentMedia;
                    MaterialTextView currentMedia = (MaterialTextView) ViewBindings.findChildViewById(v, com.fengshao.android.inbox.R.id.currentMedia);
                    if (currentMedia != null) {
                        id = com.fengshao.android.inbox.R.id.currentMembers;
                        MaterialTextView currentMembers = (MaterialTextView) ViewBindings.findChildViewById(v, com.fengshao.android.inbox.R.id.currentMembers);
                        if (currentMembers != null) {
                            id = com.fengshao.android.inbox.R.id.currentStatus;
                            MaterialTextView currentStatus = (MaterialTextView) ViewBindings.findChildViewById(v, com.fengshao.android.inbox.R.id.currentStatus);
                            if (currentStatus != null) {
                                id = com.fengshao.android.inbox.R.id.join;
                                MaterialTextView join = (MaterialTextView) ViewBindings.findChildViewById(v, com.fengshao.android.inbox.R.id.join);
                                if (join != null) {
                                    id = com.fengshao.android.inbox.R.id.joinPanel;
                                    LinearLayoutCompat joinPanel = (LinearLayoutCompat) ViewBindings.findChildViewById(v, com.fengshao.android.inbox.R.id.joinPanel);
                                    if (joinPanel != null) {
                                        id = com.fengshao.android.inbox.R.id.leave;
                                        MaterialTextView leave = (MaterialTextView) ViewBindings.findChildViewById(v, com.fengshao.android.inbox.R.id.leave);
                                        if (leave != null) {
                                            id = com.fengshao.android.inbox.R.id.nickname;
                                            AppCompatEditText nickname = (AppCompatEditText) ViewBindings.findChildViewById(v, com.fengshao.android.inbox.R.id.nickname);
                                            if (nickname != null) {
                                                id = com.fengshao.android.inbox.R.id.openRoom;
                                                MaterialTextView openRoom = (MaterialTextView) ViewBindings.findChildViewById(v, com.fengshao.android.inbox.R.id.openRoom);
                                                if (openRoom != null) {
                                                    id = com.fengshao.android.inbox.R.id.reconnectCard;
                                                    LinearLayoutCompat reconnectCard = (LinearLayoutCompat) ViewBindings.findChildViewById(v, com.fengshao.android.inbox.R.id.reconnectCard);
                                                    if (reconnectCard != null) {
                                                        id = com.fengshao.android.inbox.R.id.reconnectText;
                                                        MaterialTextView reconnectText = (MaterialTextView) ViewBindings.findChildViewById(v, com.fengshao.android.inbox.R.id.reconnectText);
                                                        if (reconnectText != null) {
                                                            id = com.fengshao.android.inbox.R.id.roomCode;
                                                            AppCompatEditText roomCode = (AppCompatEditText) ViewBindings.findChildViewById(v, com.fengshao.android.inbox.R.id.roomCode);
                                                            if (roomCode != null) {
                                                                id = com.fengshao.android.inbox.R.id.scan;
                                                                MaterialTextView scan = (MaterialTextView) ViewBindings.findChildViewById(v, com.fengshao.android.inbox.R.id.scan);
                                                                if (scan != null) {
                                                                    id = com.fengshao.android.inbox.R.id.top;
                                                                    if ((FrameLayout) ViewBindings.findChildViewById(v, com.fengshao.android.inbox.R.id.top) != null) {
                                                                        return binding = new ActivityWatchPartyBinding((LinearLayoutCompat) v,
                                                                                back, currentCard, currentCode, currentMedia, currentMembers,
                                                                                currentStatus, join, joinPanel, leave, nickname,
                                                                                openRoom, reconnectCard, reconnectText, roomCode, scan);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports which view is absent and returns null, which leaves binding unset.
        ErrorReporter.report("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void onContentReady() {
        // Wires seven views to ViewClickListener. The integer passed with each view is the only
        // difference between the listeners, so each number must stay paired with its view.
        binding.back.setOnClickListener(new ViewClickListener(this, 0));
        binding.scan.setOnClickListener(new ViewClickListener(this, 1));
        binding.join.setOnClickListener(new ViewClickListener(this, 2));
        binding.reconnectCard.setOnClickListener(new ViewClickListener(this, 3));
        binding.currentCard.setOnClickListener(new ViewClickListener(this, 4));
        binding.openRoom.setOnClickListener(new ViewClickListener(this, 5));
        binding.leave.setOnClickListener(new ViewClickListener(this, 6));
    }

    @Override
    public final void onInitialize(Bundle savedInstanceState) {
        // Registered here with callback variant 1. This is a second launcher, separate from the
        // field-initialised one.
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new LauncherResultCallback(this, 1)
        );

        // getDataString can be null when the activity is launched without a link; parseRoomCode
        // then returns "" and the field stays empty. This only pre-fills the code and does not
        // join.
        String code = parseRoomCode(getIntent().getDataString());
        if (!TextUtils.isEmpty(code)) {
            binding.roomCode.setText(code);
        }

        // Runs before the listener is added in onResume, so the first frame already reflects any
        // existing session.
        updateUi();
    }

    @Override
    public final void onPause() {
        // Stops session callbacks from touching views while the screen is not in the foreground.
        // Changes made while paused are not delivered, which is why onResume refreshes the UI.
        WatchPartySession.INSTANCE.removeListener(this);
        super.onPause();
    }

    @Override
    public final void onSessionChanged(WatchPartyRoom watchPartyRoom) {
        updateUi();
        // A room update may bring the media that a pending playback was waiting for, so the
        // attempt is retried.
        if (pendingPlayback)
            tryStartPlayback();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registered after super.onResume; the updateUi that follows catches up on anything missed
        // while paused.
        WatchPartySession.INSTANCE.addListener(this);
        updateUi();
    }

    public final void updateUi() {
        WatchPartyRoom s = WatchPartySession.INSTANCE.session;
        // No session: the join panel is shown and both cards are hidden. Session and connected:
        // only the current card is shown. Session but disconnected: only the reconnect card is
        // shown.
        boolean idle = !WatchPartySession.INSTANCE.hasSession();
        binding.joinPanel.setVisibility(idle ? View.VISIBLE : View.GONE);
        // The nickname field appears only when there is no session and the user is not logged in.
        binding.nickname.setVisibility(idle && !AccountSession.isLoggedIn() ? View.VISIBLE : View.GONE);
        binding.currentCard.setVisibility(!WatchPartySession.INSTANCE.hasSession() || !WatchPartySession.INSTANCE.connected ? View.GONE : View.VISIBLE);
        binding.reconnectCard.setVisibility(!WatchPartySession.INSTANCE.hasSession() || WatchPartySession.INSTANCE.connected ? View.GONE : View.VISIBLE);
        binding.openRoom.setText(pendingPlayback ? com.fengshao.android.inbox.R.string.watch_waiting_playback : com.fengshao.android.inbox.R.string.watch_enter_playback);
        // With no room object, the card texts keep their previous values; only the visibility and
        // button label above are refreshed.
        if (s == null) return;
        binding.reconnectText.setText(getString(com.fengshao.android.inbox.R.string.watch_room_format, s.getRoomCode()));
        binding.currentCode.setText(s.getRoomCode());
        binding.currentStatus.setText(WatchPartySession.INSTANCE.connected ? com.fengshao.android.inbox.R.string.watch_connected : com.fengshao.android.inbox.R.string.watch_reconnecting);
        MediaSecret media = s.getMediaInfo();
        // The episode comes from the JSON held in media.first. A title "Movie" with episode "EP3"
        // displays as "Movie · EP3", and an empty episode shows the title alone.
        String episode = ((JSONObject) media.first).optString("episode");
        binding.currentMedia.setText(TextUtils.isEmpty(episode) ? media.getTitle() : media.getTitle() + " · " + episode);
        // The member count is the length of the room's members array, and the role label follows
        // isHost.
        binding.currentMembers.setText(getString(com.fengshao.android.inbox.R.string.watch_member_summary, s.getMembers().length(),
                getString(s.isHost() ? com.fengshao.android.inbox.R.string.watch_role_host : com.fengshao.android.inbox.R.string.watch_role_member)));
    }

    public final void setJoinLoading(boolean loading) {
        // Disabling the button while loading keeps repeated taps from sending more than one join
        // request.
        binding.join.setEnabled(!loading);
        binding.join.setText(loading ? com.fengshao.android.inbox.R.string.watch_loading : com.fengshao.android.inbox.R.string.watch_join);
    }

    /**
     * Runs a sequence of gates and returns true only when a player was opened. Every false return
     * leaves pendingPlayback as it was, so a later session event can retry.
     */
    public final boolean tryStartPlayback() {
        if (!pendingPlayback || resolving || isFinishing()) return false;
        WatchPartyRoom s = WatchPartySession.INSTANCE.session;
        if (s == null) return false;
        MediaSecret media = s.getMediaInfo();
        // Classification examples: a "cloud" item with a cloud link is cloudRemote and remoteVod
        // but not siteVod, so it skips the source check. Any item with both a site key and a VOD
        // id and no cloud link is siteVod.
        boolean live = "live".equals(media.getType());
        boolean cloudMedia = "cloud".equals(media.getType());
        boolean cloudRemote = cloudMedia && !TextUtils.isEmpty(media.getCloudLink());
        boolean remoteVod = cloudRemote ||
                !TextUtils.isEmpty(media.getSiteKey()) && !TextUtils.isEmpty(media.getVodId());
        // Site based VOD needs the host's source to be available on this device.
        boolean siteVod = !cloudRemote && remoteVod;
        if (siteVod) {
            // Tells the room that this member is checking the source before the result is known.
            WatchPartySession.INSTANCE.sendPlaybackState("checking_source", media.getCloudProvider(), "");
        }
        if (siteVod) {
            String sourceHash = media.getSourceUrlHash();
            // The source counts as present in four cases: the host sent no hash; the hash equals
            // the SHA-256 of this device's current source URL; it matches the active temporary
            // source; or findSourceByUrl locates it by that hash.
            boolean sourceKnown = TextUtils.isEmpty(sourceHash) ||
                    sourceHash.equals(MediaSecret.sha256Hex(VodState.getSourceUrl())) ||
                    (MathUtil.hasTempSource &&
                            sourceHash.equals(MathUtil.tempSourceHash)) ||
                    MathUtil.findSourceByUrl(sourceHash) != null;
            if (!sourceKnown) {
                WatchPartySession.INSTANCE.sendPlaybackState("source_missing",
                        media.getCloudProvider(), "watch_source_missing");
                // The flag limits the prompt to one appearance, even though each retry still sends
                // the source_missing state.
                if (!sourceMissingShown && !isFinishing()) {
                    sourceMissingShown = true;
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, 0);
                    builder.setTitle(com.fengshao.android.inbox.R.string.watch_source_missing_title);
                    // Both the message and the buttons depend on the room's allow_source_share:
                    // the request button is added only when sharing is allowed.
                    builder.setMessage(s.getRoom().optBoolean("allow_source_share")
                            ? getString(com.fengshao.android.inbox.R.string.watch_source_missing_share_message, s.getSourceName())
                            : getString(com.fengshao.android.inbox.R.string.watch_source_missing_disabled_message, s.getSourceName()));
                    builder = builder.setPositiveButton(com.fengshao.android.inbox.R.string.watch_spectator,
                            new DialogActionListener(this, media, 6));
                    if (s.getRoom().optBoolean("allow_source_share"))
                        builder.setNeutralButton(com.fengshao.android.inbox.R.string.watch_source_request,
                                new SourceRequestAction(this, 5));
                    builder.setOnDismissListener(new WatchPartyCancelListener(this, 1));
                    builder.show();
                }

                // The method stays pending, so once a shared source is loaded, a later session
                // event can pass this check.
                return false;
            }
        }
        // An account is looked up only when the provider name resolves to a CloudProvider. An
        // unknown provider leaves account null, which skips the login gate below.
        CloudAccount account = CloudProvider.fromName(media.getCloudProvider()) == null ? null : CloudAccount.forProvider(CloudProvider.fromName(media.getCloudProvider()));
        if (media.isCloudRequired()) {
            WatchPartySession.INSTANCE.sendPlaybackState("checking_account", media.getCloudProvider(), "");
        }
        // The user is blocked only when the media needs a cloud account, the provider is known,
        // and no cookie is stored for it.
        if (media.isCloudRequired() && account != null && TextUtils.isEmpty(SyncUtils.getCookie(account.provider))) {
            WatchPartySession.INSTANCE.sendPlaybackState("account_required", account.provider.id, "watch_cloud_account_required");
            if (!accountPromptShown && !isFinishing()) {
                accountPromptShown = true;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, 0);
                builder.setTitle(com.fengshao.android.inbox.R.string.watch_cloud_account_title);
                builder.setMessage(getString(com.fengshao.android.inbox.R.string.watch_cloud_login_message, account.displayName));
                MaterialAlertDialogBuilder dialog = builder
                        .setPositiveButton(com.fengshao.android.inbox.R.string.watch_spectator,
                                new CloudLoginListener(this, account, 1))
                        .setNeutralButton(com.fengshao.android.inbox.R.string.watch_cloud_login,
                                new CloudLoginListener(this, account, 0));
                dialog.setOnDismissListener(new WatchPartyCancelListener(this, 0));
                dialog.show();
            }
            return false;
        }
        // Nothing playable: the media is not live, is not remote VOD, and has no direct URL. This
        // returns without sending a state.
        if (!live && !remoteVod && !media.hasUrl()) return false;
        WatchPartySession.INSTANCE.sendPlaybackState("resolving", media.getCloudProvider(), "");
        resolving = true;
        boolean opened = true;
        if (live) {
            // The live open has no result, so it always counts as opened.
            LiveActivity.openWatchParty(this, media);
        } else {
            opened = VideoActivity.openWatchParty(this, media);
        }
        resolving = false;
        if (opened) {
            // Clearing the flag stops further retries from session events and switches the button
            // back to its normal label.
            pendingPlayback = false;
            updateUi();
        }
        return opened;
    }

    @Override
    public final void onSourceGrant(JSONObject source) {
        MathUtil.requestSource(
                source.optString("source_url"),
                source.optString("source_name"),
                source.optString("source_url_hash"),
                new SourceResultListener(this, 1)
        );
    }

    @Override
    public final void onStateReset() {
        updateUi();
        if (pendingPlayback)
            tryStartPlayback();
    }

    @Override
    public final void onError(String s) {
        // Turns the session's error code into a message through getErrorMessage and shows it as a
        // toast.
        MediaSecret.showToast(getErrorMessage(s));
    }
}
