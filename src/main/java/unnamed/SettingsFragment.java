/*
 * Builds and drives a settings screen. It binds a fixed set of views from the setting layout,
 * attaches click handlers that each carry an integer action code, and fills the rows from
 * preferences, shared state singletons and play history. bindListeners and every refresh method
 * read the binding field, so inflateBinding must have run first. onViewCreated does the first full
 * fill; onHiddenChanged repeats most of it when the screen is shown again, while onResume
 * refreshes only the account and watch-party rows. Source choices arrive through onSourceSelected
 * and go to loaders with a callback back to this fragment.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.view.ViewCompat;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.History;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;
import androidx.viewbinding.ViewBindings;
import androidx.activity.result.contract.ActivityResultContracts;

public class SettingsFragment extends BaseFragment implements ConfigSelectListener {

    /**
     * Set only by inflateBinding; the other methods dereference it with no null check.
     */
    public FragmentSettingBinding binding;
    /**
     * First entry from History.getAll, or null when that list is empty; replaced on each
     * refreshHistory call.
     */
    public History history;
    /**
     * Labels read from the select_size array in refreshSettings; the stored size preference
     * indexes into it.
     */
    public String[] sizeLabels;
    public int pendingIndex;

    public SettingsFragment() {
        // Registration happens during construction, since AndroidX accepts
        // registerForActivityResult only before the fragment is created; SettingsCallback receives
        // the activity result.
        ActivityResultContracts.StartActivityForResult options = new ActivityResultContracts.StartActivityForResult();
        registerForActivityResult(options, new SettingsCallback(this));
    }

    @Override
    public final FragmentSettingBinding inflateBinding(LayoutInflater inflater, ViewGroup parent) {
        // The view is inflated without attaching to parent. It is later cast to LinearLayoutCompat
        // as the binding root, so the layout's root must be of that type.
        View view = inflater.inflate(R.layout.fragment_setting, parent, false);
        // id is reassigned before each lookup, so after a break it still holds the ID that was not
        // found, and the message below names that view.
        int id = R.id.backend;
        // Every required view must be present; a missing one leaves the block and is reported below.
        missing:
        {
            LinearLayoutCompat backend = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
            if (backend == null) break missing;
            id = R.id.backendText;
            MaterialTextView backendText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (backendText == null) break missing;
            id = R.id.backup;
            LinearLayoutCompat backup = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
            if (backup == null) break missing;
            id = R.id.backupRestore;
            LinearLayoutCompat backupRestore = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
            if (backupRestore == null) break missing;
            id = R.id.cache;
            LinearLayoutCompat cache = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
            if (cache == null) break missing;
            id = R.id.cacheText;
            MaterialTextView cacheText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (cacheText == null) break missing;
            id = R.id.cloudQuick;
            LinearLayoutCompat cloudQuick = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
            if (cloudQuick == null) break missing;
            id = R.id.doh;
            LinearLayoutCompat doh = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
            if (doh == null) break missing;
            id = R.id.dohText;
            MaterialTextView dohText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (dohText == null) break missing;
            id = R.id.feedback;
            LinearLayoutCompat feedback = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
            if (feedback == null) break missing;
            id = R.id.historyAsset;
            LinearLayoutCompat historyAsset = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
            if (historyAsset == null) break missing;
            id = R.id.historyCard;
            LinearLayoutCompat historyCard = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
            if (historyCard == null) break missing;
            id = R.id.historyEmpty;
            MaterialTextView historyEmpty = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (historyEmpty == null) break missing;
            id = R.id.historyPreview;
            LinearLayoutCompat historyPreview = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
            if (historyPreview == null) break missing;
            id = R.id.historyPreviewImage;
            ShapeableImageView historyPreviewImage = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
            if (historyPreviewImage == null) break missing;
            id = R.id.historyPreviewMeta;
            MaterialTextView historyPreviewMeta = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (historyPreviewMeta == null) break missing;
            id = R.id.historyPreviewName;
            MaterialTextView historyPreviewName = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (historyPreviewName == null) break missing;
            id = R.id.incognito;
            LinearLayoutCompat incognito = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
            if (incognito == null) break missing;
            id = R.id.incognitoText;
            MaterialTextView incognitoText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (incognitoText == null) break missing;
            id = R.id.keepAsset;
            LinearLayoutCompat keepAsset = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
            if (keepAsset == null) break missing;
            id = R.id.live;
            LinearLayoutCompat live = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
            if (live == null) break missing;
            id = R.id.localFile;
            LinearLayoutCompat localFile = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
            if (localFile == null) break missing;
            id = R.id.mineContent;
            LinearLayoutCompat mineContent = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
            if (mineContent == null) break missing;
            id = R.id.player;
            LinearLayoutCompat player = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
            if (player == null) break missing;
            id = R.id.profileCard;
            LinearLayoutCompat profileCard = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
            if (profileCard == null) break missing;
            id = R.id.profileContact;
            LinearLayoutCompat profileContact = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
            if (profileContact == null) break missing;
            id = R.id.profileEdit;
            MaterialTextView profileEdit = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (profileEdit == null) break missing;
            id = R.id.profileSubtitle;
            MaterialTextView profileSubtitle = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (profileSubtitle == null) break missing;
            id = R.id.profileTitle;
            MaterialTextView profileTitle = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (profileTitle == null) break missing;
            id = R.id.restore;
            LinearLayoutCompat restore = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
            if (restore == null) break missing;
            id = R.id.searchThread;
            LinearLayoutCompat searchThread = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
            if (searchThread == null) break missing;
            id = R.id.searchThreadText;
            MaterialTextView searchThreadText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (searchThreadText == null) break missing;
            id = R.id.size;
            LinearLayoutCompat size = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
            if (size == null) break missing;
            id = R.id.sizeText;
            MaterialTextView sizeText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (sizeText == null) break missing;
            id = R.id.theme;
            LinearLayoutCompat theme = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
            if (theme == null) break missing;
            id = R.id.themeText;
            MaterialTextView themeText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (themeText == null) break missing;
            id = R.id.topBar;
            // The top bar is checked for presence but not kept, so the binding has no field for
            // it.
            if ((FrameLayout) ViewBindings.findChildViewById(view, id) == null) break missing;
            id = R.id.version;
            AppCompatImageView version = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (version == null) break missing;
            id = R.id.versionUpdate;
            LinearLayoutCompat versionUpdate = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
            if (versionUpdate == null) break missing;
            id = R.id.versionUpdateText;
            MaterialTextView versionUpdateText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (versionUpdateText == null) break missing;
            id = R.id.vod;
            LinearLayoutCompat vod = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
            if (vod == null) break missing;
            id = R.id.watchParty;
            LinearLayoutCompat watchParty = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
            if (watchParty == null) break missing;
            id = R.id.watchPartyText;
            MaterialTextView watchPartyText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (watchPartyText == null) break missing;
            // Stored in the field as well as returned. Many arguments share a type, so a swapped
            // pair would still compile; the order must match the FragmentSettingBinding
            // constructor's parameters.
            return binding = new FragmentSettingBinding((LinearLayoutCompat) view,
                    backend, backendText, backup, backupRestore,
                    cache, cacheText, cloudQuick, doh, dohText,
                    feedback, historyAsset, historyCard, historyEmpty,
                    historyPreview, historyPreviewImage, historyPreviewMeta, historyPreviewName, incognito,
                    incognitoText, keepAsset, live, localFile,
                    mineContent, player, profileCard, profileContact,
                    profileEdit, profileSubtitle, profileTitle, restore,
                    searchThread, searchThreadText, size, sizeText,
                    theme, themeText, version, versionUpdate,
                    versionUpdateText, vod, watchParty, watchPartyText);
        }
        // Reached only after a break; getResourceName turns the failing ID into its full resource
        // name for the message.
        Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void bindListeners() {
        // One listener class serves every row, with the integer choosing the action. The click
        // codes 0 to 25 are each used exactly once below, so a new row needs a new code.
        binding.vod.setOnClickListener(new SettingClickListener(this, 0));
        binding.theme.setOnClickListener(new SettingClickListener(this, 2));
        binding.doh.setOnClickListener(new SettingClickListener(this, 11));
        binding.searchThread.setOnClickListener(new SettingClickListener(this, 12));
        // Long-click codes form their own series (0 for vod, 1 for live, 2 here), separate from
        // the click codes they overlap.
        binding.searchThread.setOnLongClickListener(new SettingLongClickListener(this, 2));
        binding.live.setOnClickListener(new SettingClickListener(this, 13));
        binding.watchParty.setOnClickListener(new SettingClickListener(this, 14));
        binding.size.setOnClickListener(new SettingClickListener(this, 15));
        binding.cache.setOnClickListener(new SettingClickListener(this, 16));
        binding.backup.setOnClickListener(new SettingClickListener(this, 17));
        binding.player.setOnClickListener(new SettingClickListener(this, 9));
        binding.restore.setOnClickListener(new SettingClickListener(this, 18));
        binding.version.setOnClickListener(new SettingClickListener(this, 19));
        binding.versionUpdate.setOnClickListener(new SettingClickListener(this, 20));
        binding.backend.setOnClickListener(new SettingClickListener(this, 21));
        binding.feedback.setOnClickListener(new SettingClickListener(this, 22));
        binding.historyAsset.setOnClickListener(new SettingClickListener(this, 23));
        binding.keepAsset.setOnClickListener(new SettingClickListener(this, 24));
        binding.localFile.setOnClickListener(new SettingClickListener(this, 25));
        binding.cloudQuick.setOnClickListener(new SettingClickListener(this, 1));
        binding.historyCard.setOnClickListener(new SettingClickListener(this, 3));
        binding.historyPreview.setOnClickListener(new SettingClickListener(this, 4));
        binding.profileContact.setOnClickListener(new SettingClickListener(this, 5));
        binding.profileCard.setOnClickListener(new SettingClickListener(this, 6));
        binding.profileEdit.setOnClickListener(new SettingClickListener(this, 7));
        binding.backupRestore.setOnClickListener(new SettingClickListener(this, 8));
        binding.vod.setOnLongClickListener(new SettingLongClickListener(this, 0));
        binding.live.setOnLongClickListener(new SettingLongClickListener(this, 1));
        binding.incognito.setOnClickListener(new SettingClickListener(this, 10));
    }

    @Override
    public final void onViewCreated() {
        // The version label is set once here; neither onHiddenChanged nor onResume sets it again.
        binding.versionUpdateText.setText("5.7.0");
        binding.backendText.setText(AppSettings.getBackendUrl());
        LinearLayoutCompat root = binding.root;
        // A second SettingsCallback instance serves as the insets listener, apart from the one
        // given to the result launcher.
        SettingsCallback callback = new SettingsCallback(this);
        ViewCompat.setOnApplyWindowInsetsListener(root, callback);
        // Asks for a fresh insets dispatch, so the listener just installed runs now rather than on
        // the next inset change.
        ViewCompat.requestApplyInsets(binding.root);
        // First full fill. refreshSettings is called here but not from onHiddenChanged or
        // onResume, so its labels are not re-read when the screen is shown again.
        updateMineSummary();
        updateWatchState();
        refreshSettings();
        loadDashboardData();
        refreshHistory();
    }

    public final void updateWatchState() {
        WatchPartySession session = WatchPartySession.INSTANCE;
        WatchPartyRoom room = session.session;
        // The row is hidden only when the feature is off and there is no session; for example,
        // featureEnabled false with an active session still shows it.
        int watchVisibility = !session.featureEnabled && !session.hasSession() ? View.GONE : View.VISIBLE;
        binding.watchParty.setVisibility(watchVisibility);
        // The member count needs both a room object and an active session. If either is missing,
        // the not-joined text is shown, even on a visible row such as feature on with no session.
        if (room != null && session.hasSession()) {
            int memberCount = room.getMembers().length();
            binding.watchPartyText.setText(getString(R.string.watch_count_format, memberCount));
        } else {
            binding.watchPartyText.setText(R.string.watch_status_not_joined);
        }
    }

    public final void updateMineSummary() {
        // Both branches set the same three views, so a change of login state overwrites every
        // account text.
        if (AccountSession.isLoggedIn()) {
            String nickname = AppUtils.getStringPreference("account_nickname", "");
            // The nickname falls back to the stored username and then to a generic logged-in
            // title, so an empty nickname and username still give a title.
            if (TextUtils.isEmpty(nickname)) nickname = AppUtils.getStringPreference("account_username", "");
            binding.profileTitle.setText(TextUtils.isEmpty(nickname) ? getString(R.string.account_logged_in_title) : nickname);
            long lastSync = 0L;
            // The last-sync time is stored as a string of epoch milliseconds. A missing or
            // unparsable value such as "abc" leaves 0, which shows the ready text instead of a
            // time.
            try { lastSync = Long.parseLong(AppUtils.getStringPreference("account_last_sync", "0")); } catch (Exception ignored) {}
            // A positive value is formatted with the pattern MM-dd HH:mm in the default locale and
            // time zone.
            binding.profileSubtitle.setText(lastSync <= 0L ? getString(R.string.mine_account_sync_ready) : getString(R.string.mine_account_sync_done, new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(lastSync))));
            binding.profileEdit.setText(R.string.account_manage);
            // The early return keeps the logged-out texts below from overwriting the account ones.
            return;
        }
        binding.profileTitle.setText(R.string.mine_profile_title);
        binding.profileSubtitle.setText(R.string.mine_account_login_hint);
        binding.profileEdit.setText(R.string.account_login);
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Only a change to visible triggers work; becoming hidden does nothing.
        if (hidden) return;
        updateMineSummary();
        updateWatchState();
        loadDashboardData();
        refreshHistory();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resume refreshes only the account and watch-party rows; history and dashboard data are
        // reloaded in onViewCreated and onHiddenChanged.
        updateMineSummary();
        updateWatchState();
    }

    public final void onThemeSelected(com.google.android.material.bottomsheet.BottomSheetDialog dialog, int index) {
        int currentMode = AppUtils.getIntPreference(1, "theme_mode");
        // Stored modes other than 0 and 2, including the default 1 when nothing is stored, count
        // as index 1. So a stored 5 with index 1 chosen just closes the dialog without saving.
        int oldIndex = currentMode != 0 && currentMode != 2 ? 1 : currentMode;
        if (oldIndex == index) {
            dialog.dismiss();
            return;
        }
        // Index 0 is labelled system, 2 dark and any other value light, the same mapping
        // refreshSettings uses.
        binding.themeText.setText(index == 0 ? getString(R.string.theme_mode_system) : (index == 2 ? getString(R.string.theme_mode_dark) : getString(R.string.theme_mode_light)));
        dialog.dismiss();
        // Any index besides 0 and 2 is saved as 1, so the stored value is always 0, 1 or 2.
        AppUtils.putPreference(index != 0 && index != 2 ? 1 : index, "theme_mode");
        // The mode is read back from preferences and normalised again, so the theme applied is the
        // value actually stored.
        int saved = AppUtils.getIntPreference(1, "theme_mode");
        UiUtils.applyThemeMode(saved == 0 || saved == 2 ? saved : 1);
    }

    public final void refreshSettings() {
        int mode = AppUtils.getIntPreference(1, "theme_mode");
        int themeIndex = mode == 0 || mode == 2 ? mode : 1;
        binding.themeText.setText(themeIndex == 0 ? getString(R.string.theme_mode_system) : (themeIndex == 2 ? getString(R.string.theme_mode_dark) : getString(R.string.theme_mode_light)));
        // Names are collected in list order, so a position found in getDohList below indexes the
        // matching name.
        List<String> dohNames = new ArrayList<>();
        for (Doh entry : (ArrayList<Doh>) VodState.instance.getDohList()) {
            dohNames.add(entry.getName());
        }
        String[] names = dohNames.toArray(new String[0]);
        ArrayList dohList = VodState.instance.getDohList();
        // The stored choice is a JSON form of a Doh, matched against list entries by equality
        // through indexOf below.
        Doh selected = new Gson().fromJson(AppUtils.getStringPreference("doh", ""), Doh.class);
        // indexOf needs an equal entry. A stored entry not in the list gives -1, which Math.max
        // turns into 0, the first name. With no stored value, Doh(0) is looked up instead.
        binding.dohText.setText(names[Math.max(0, dohList.indexOf(selected == null ? new Doh(0) : selected))]);
        // The search-thread count and incognito flag come from AppSettings and are formatted into
        // fixed strings.
        binding.searchThreadText.setText(getString(R.string.setting_search_thread_value, AppSettings.getSearchThreads()));
        binding.incognitoText.setText(getString(AppSettings.isIncognito() ? R.string.setting_on : R.string.setting_off));
        sizeLabels = StringUtil.getArray(R.array.select_size);
        // The stored size preference, default 0, is used directly as an index, so it must lie
        // within the select_size array's bounds.
        binding.sizeText.setText(sizeLabels[AppUtils.getIntPreference(0, "size")]);
    }

    public final void refreshHistory() {
        // Only the first entry History.getAll returns is shown. An empty list leaves history null
        // and shows the empty text in place of the card and preview.
        List<History> all = History.getAll();
        history = all.isEmpty() ? null : all.get(0);
        boolean empty = history == null;
        binding.historyCard.setVisibility(empty ? View.GONE : View.VISIBLE);
        binding.historyPreview.setVisibility(empty ? View.GONE : View.VISIBLE);
        binding.historyEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        // Returns before touching the preview views when empty, since history is null and those
        // views are hidden.
        if (empty) return;
        binding.historyPreviewName.setText(history.getVodName());
        String remarks = history.getVodRemarks();
        String siteName = "";
        // A site-name lookup that throws is treated as no site name.
        try { siteName = history.getSiteName(); } catch (Exception ignored) {}
        // Both parts present gives, for example, "EP 3 · SiteA". Remarks alone stay unchanged.
        // With no remarks, the site name is used, or the local-source string when that is empty
        // too.
        if (!TextUtils.isEmpty(remarks) && !TextUtils.isEmpty(siteName)) {
            remarks = remarks + " \u00b7 " + siteName;
        } else if (TextUtils.isEmpty(remarks)) {
            remarks = TextUtils.isEmpty(siteName) ? getString(R.string.history_source_local) : siteName;
        }
        binding.historyPreviewMeta.setText(remarks);
        // The preview image is requested by vod name and picture URL.
        ImageCache.load(binding.historyPreviewImage, history.getVodName(), history.getVodPic(), true);
    }

    public final void loadDashboardData() {
        // TaskRunnable receives RestoreCallback(this, 0) and the code 5 and runs through
        // BackgroundExecutor; this method returns at once and updates no views itself.
        RestoreCallback callback = new RestoreCallback(this, 0);
        BackgroundExecutor.execute(new TaskRunnable(callback, 5));
    }

    @Override
    public final void onSourceSelected(Config config) {
        if (config.getUrl().startsWith("file")) {
            UiUtils.requestAndRun(this, new ConfigFileTask(this, config, 7));
            return;
        }
        // Type 0 loads through VodState and type 1 through LiveState, both with RestoreCallback
        // code 1; any other type does nothing.
        switch (config.getType()) {
            case 0:
                VodState.load(config, new RestoreCallback(this, 1));
                break;
            case 1:
                LiveState.load(config, new RestoreCallback(this, 1));
                break;
        }
    }
}
