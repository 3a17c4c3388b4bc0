/*
 * Handles the confirm buttons of several dialogs with one click listener, where kind picks the
 * action: cloud logout, search thread count, backend URL, danmaku API, source deletion, or picking
 * a config. The three untyped objects from the constructor are cast to the types that branch
 * expects. Logout clears preferences, then the store with one commit, then the session, WebView
 * cookies and storage, and the cache, and refreshes the fragment last. Source deletion deletes the
 * config first and then switches to another source, resets to a blank config, or just refreshes.
 */
package unnamed;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.TextView;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.ui.activity.SourceManageActivity;
import com.google.android.material.textview.MaterialTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.HttpUrl;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * Values 0 to 4 pick their own branch; any other value falls through to the default
     * config-selection branch.
     */
    public final int kind;
    /**
     * Each branch casts these three to its own types, so the caller must pass matching objects for
     * its kind or onClick throws ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public ActionClickListener3(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                CloudFragment fragment = (CloudFragment) first;
                CloudProvider provider = (CloudProvider) second;
                Dialog dialog = (Dialog) third;
                // Each key is a fixed prefix plus the provider id, so an id of "x" removes
                // "cloud_cookie_x" and the other three keys built the same way.
                AppUtils.removePreference("cloud_credential_v1_".concat(provider.id));
                AppUtils.removePreference("cloud_cookie_secure_".concat(provider.id));
                AppUtils.removePreference("cloud_cookie_".concat(provider.id));
                AppUtils.removePreference("cloud_cookie_time_".concat(provider.id));
                for (String key : CloudStore.keysOf(provider)) CloudStore.remove(key);
                // Five specific providers also lose their own fixed extra keys; any other provider
                // only gets the generic removals around this block.
                if (provider == CloudProvider.UC) {
                    for (String key : new String[]{"uc_thread_limit", "uc_is_vip", "uc_vip_thread_limit", "uc_flags"}) CloudStore.remove(key);
                } else if (provider == CloudProvider.QUARK) {
                    for (String key : new String[]{"quark_thread_limit", "quark_is_vip", "quark_vip_thread_limit", "quark_flags"}) CloudStore.remove(key);
                } else if (provider == CloudProvider.ALIYUN) {
                    for (String key : new String[]{"token", "refresh_token", "ali_token", "aliyun_token", "open_token", "openToken", "ali_open_token", "aliyun_open_token", "thread_limit", "is_vip", "vip_thread_limit", "vod_flags"}) CloudStore.remove(key);
                } else if (provider == CloudProvider.BAIDU) {
                    for (String key : new String[]{"bduss", "BDUSS", "stoken", "STOKEN", "ptoken", "PTOKEN", "bdclnd", "BDCLND"}) CloudStore.remove(key);
                } else if (provider == CloudProvider.P115) {
                    for (String key : new String[]{"uid", "UID", "cid", "CID", "seid", "SEID", "k_uid", "K_UID", "user_id", "USER_ID", "USERSESSIONID", "GST", "acw_tc", "ACW_TC"}) CloudStore.remove(key);
                }
                // These two generic keys are removed whatever the provider, and the single commit
                // that follows covers every removal made in this branch.
                CloudStore.remove("cloud_cookie");
                CloudStore.remove("cloudCookies");
                CloudStore.commit();
                // The session is reset only after the store is committed, so it no longer sees the
                // old credentials.
                CloudSession.instance.reset();
                CookieManager manager = CookieManager.getInstance();
                // Expire every WebView cookie set for the provider's domains.
                for (String domain : provider.domains) {
                    String cookie = manager.getCookie("https://" + domain + "/");
                    if (!TextUtils.isEmpty(cookie)) {
                        for (String part : cookie.split(";")) {
                            // A part without '=' yields an empty name and is skipped; trimming
                            // drops the space after ';', so " sid=1" gives "sid".
                            String name = part.contains("=") ? part.substring(0, part.indexOf('=')).trim() : "";
                            // Setting an empty value with Max-Age=0 and Path=/ expires the cookie
                            // instead of only blanking it.
                            if (!TextUtils.isEmpty(name)) manager.setCookie("https://" + domain + "/", name + "=; Max-Age=0; Path=/");
                        }
                    }
                }
                // flush writes the cookie changes to persistent storage so they survive a process
                // restart.
                manager.flush();
                // This clears web storage for all origins, not only the provider's domains.
                WebStorage.getInstance().deleteAllData();
                CloudCache.entries.clear();
                dialog.dismiss();
                // The summary is refreshed only after all cleanup, so it shows the logged-out
                // state.
                fragment.refreshSummary();
                MediaSecret.showToast(R.string.cloud_logout_done);
                break;
            case 1:
                SettingsFragment settingsFragment = (SettingsFragment) this.first;
                InputDialogBinding inputDialogBinding = (InputDialogBinding) this.second;
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.third;
                // Missing text becomes "", which parseInt rejects, so the invalid-input toast is
                // shown.
                String text = inputDialogBinding.input.getText() != null ? inputDialogBinding.input.getText().toString().trim() : "";
                try {
                    // Input is clamped to 1..50, so "80" stores 50 and "0" or "-3" store 1; text
                    // beyond int range throws NumberFormatException, shows the toast and leaves
                    // the sheet open.
                    AppUtils.putPreference(Math.min(Math.max(Integer.parseInt(text), 1), 50), "search_threads");
                    // The label reads the stored value back through AppSettings rather than using
                    // the parsed number.
                    settingsFragment.binding.searchThreadText.setText(settingsFragment.getString(R.string.setting_search_thread_value, Integer.valueOf(AppSettings.getSearchThreads())));
                    bottomSheetDialog.dismiss();
                } catch (NumberFormatException e) {
                    MediaSecret.showToast(R.string.setting_search_thread_invalid);
                }
                break;
            case 2:
                SettingsFragment settingsFragment2 = (SettingsFragment) this.first;
                InputDialogBinding inputDialogBinding2 = (InputDialogBinding) this.second;
                BottomSheetDialog bottomSheetDialog2 = (BottomSheetDialog) this.third;
                String text2 = inputDialogBinding2.input.getText() == null ? "" : inputDialogBinding2.input.getText().toString().trim();
                // Any trimmed text is stored, including an empty string, with no URL check.
                AppUtils.putPreference(text2, "backend_url");
                settingsFragment2.binding.backendText.setText(text2);
                bottomSheetDialog2.dismiss();
                break;
            case 3:
                DanmakuSettingFragment danmakuSettingFragment = (DanmakuSettingFragment) this.first;
                InputDialogBinding inputDialogBinding3 = (InputDialogBinding) this.second;
                BottomSheetDialog bottomSheetDialog3 = (BottomSheetDialog) this.third;
                String text3 = inputDialogBinding3.input.getText() == null ? "" : inputDialogBinding3.input.getText().toString().trim();
                // Empty input is accepted as the default; non-empty input must parse as an HTTP or
                // HTTPS URL, otherwise the toast shows and the sheet stays open.
                if (!TextUtils.isEmpty(text3) && HttpUrl.parse(text3) == null) {
                    MediaSecret.showToast(R.string.player_danmaku_api_invalid);
                } else {
                    // The built-in default API is stored as an empty value.
                    if ("https://danmu.example/api/default".equals(text3)) text3 = "";
                    // text3 is already non-null and trimmed here, so this stores it unchanged.
                    AppUtils.putPreference(text3 == null ? "" : text3.trim(), "danmaku_api");
                    TextView apiText = (MaterialTextView) danmakuSettingFragment.getBinding().danmakuApiText;
                    String api = AppUtils.getStringPreference("danmaku_api", "");
                    // The label only tells custom from default, based on whether the re-read
                    // preference has non-blank text.
                    apiText.setText(danmakuSettingFragment.getString(api != null && !api.trim().isEmpty() ? R.string.player_ua_custom : R.string.player_ua_default));
                    bottomSheetDialog3.dismiss();
                }
                break;
            case 4:
                SourceManageActivity sourceManageActivity = (SourceManageActivity) this.first;
                BottomSheetDialog bottomSheetDialog4 = (BottomSheetDialog) this.second;
                Config config = (Config) this.third;
                sourceManageActivity.getClass();
                // The sheet is dismissed before the deletion work starts.
                bottomSheetDialog4.dismiss();
                String url = config.getUrl();
                Config current = sourceManageActivity.currentConfig();
                // When no config is current, the URL is compared with "", so a config with a
                // non-empty URL is not treated as current.
                boolean isCurrent = TextUtils.equals(url, current == null ? "" : current.getUrl());
                Config config2 = null;
                if (isCurrent) {
                    // Pick another source to switch to after the current one is deleted.
                    Iterator iterator = ((ArrayList) sourceManageActivity.adapter.items).iterator();
                    while (true) {
                        if (!iterator.hasNext()) break;
                        Config next = (Config) iterator.next();
                        if (!TextUtils.equals(next.getUrl(), config.getUrl())) {
                            config2 = next;
                            break;
                        }
                    }
                }
                // Deletion happens before any switch, so the chosen replacement never refers to
                // the removed config.
                config.delete();
                MediaSecret.showToast(R.string.source_deleted);
                SourceAdapter sourceAdapter = sourceManageActivity.adapter;
                // A loading dialog held by the adapter is hidden and released so it does not
                // outlive the deletion.
                LoadingDialog loadingDialog = (LoadingDialog) sourceAdapter.dialog;
                if (loadingDialog != null) {
                    loadingDialog.setShowing(false);
                    sourceAdapter.dialog = null;
                }
                // If the deleted config was current and another remains, that one is selected; if
                // none remains, the state is reset; otherwise the list is just refreshed.
                if (isCurrent && config2 != null) {
                    sourceManageActivity.onSourceSelected(config2);
                } else if (isCurrent) {
                    // A sourceType of 0 resets VOD state with Config.create(0); any other value
                    // resets live state and its home, live, group and channel with
                    // Config.create(1).
                    if (sourceManageActivity.sourceType == 0) {
                        VodState repository = VodState.instance;
                        repository.clear();
                        repository.config = Config.create(0);
                        // Listeners are told about the new blank VOD config before the reload
                        // starts.
                        EventBus.getDefault().post(new ConfigEvent(ConfigType.VOD));
                        ConfigReloader.reload();
                    } else {
                        LiveState liveConfig = LiveState.instance;
                        liveConfig.home = null;
                        liveConfig.live = null;
                        liveConfig.group = null;
                        liveConfig.channel = null;
                        liveConfig.setConfig(Config.create(1));
                        // The live branch posts its event but does not reload the config.
                        EventBus.getDefault().post(new ConfigEvent(ConfigType.LIVE));
                    }
                    // Both reset paths refresh the list after the blank config is set.
                    sourceManageActivity.refresh();
                } else {
                    sourceManageActivity.refresh();
                }
                break;
            default:
                ConfigSelector configSelector = (ConfigSelector) this.first;
                BottomSheetDialog bottomSheetDialog5 = (BottomSheetDialog) this.second;
                Config config3 = (Config) this.third;
                // The sheet is closed before the chosen config is handed to the selector.
                bottomSheetDialog5.dismiss();
                configSelector.select(config3);
                break;
        }
    }
}
