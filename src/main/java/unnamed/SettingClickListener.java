/*
 * Click handler for the settings screen; the action code fixed at construction picks the branch in
 * onClick. Most codes open another activity from the owning fragment. Others toggle or cycle a
 * stored preference and refresh the matching label in the fragment's binding. Some build a
 * bottom-sheet dialog for the theme or the backend URL. The rest hand work to BackgroundExecutor
 * or UiUtils.requestAndRun. Any code not listed, including values above 24, opens FileActivity.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.ui.activity.AccountActivity;
import com.tornerix.android.tv.ui.activity.BackupRestoreActivity;
import com.tornerix.android.tv.ui.activity.CloudActivity;
import com.tornerix.android.tv.ui.activity.ContactAuthorActivity;
import com.tornerix.android.tv.ui.activity.FeedbackActivity;
import com.tornerix.android.tv.ui.activity.FileActivity;
import com.tornerix.android.tv.ui.activity.HistoryActivity;
import com.tornerix.android.tv.ui.activity.HomeActivity;
import com.tornerix.android.tv.ui.activity.KeepActivity;
import com.tornerix.android.tv.ui.activity.SearchActivity;
import com.tornerix.android.tv.ui.activity.SourceManageActivity;
import com.tornerix.android.tv.ui.activity.UpdateNoticeActivity;
import com.tornerix.android.tv.ui.activity.VideoActivity;
import com.tornerix.android.tv.watchparty.WatchPartyActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import org.greenrobot.eventbus.EventBus;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;

import java.util.ArrayList;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.ViewCompat;

public final class SettingClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick and never changes for this listener.
     */
    public final int action;
    public final SettingsFragment owner;

    public SettingClickListener(SettingsFragment sf, int i) {
        this.action = i;
        this.owner = sf;
    }

    @Override
    public final void onClick(final View v) {
        switch (this.action) {
            case 0: {
                final SettingsFragment settingsFragment = this.owner;
                final FragmentActivity activity1 = settingsFragment.requireActivity();
                // pendingIndex is stored on the fragment before the source manager starts with the
                // same index: 0 here and 1 for action 13.
                settingsFragment.pendingIndex = 0;
                SourceManageActivity.start2(activity1, 0);
                return;
            }
            case 1: {
                SettingsFragment sf = this.owner;
                sf.requireActivity().startActivity(new Intent(sf.requireActivity(), CloudActivity.class));
                return;
            }
            case 2: {
                final SettingsFragment settingsFragment = this.owner;
                View root = LayoutInflater.from(settingsFragment.requireContext()).inflate(R.layout.dialog_theme, null, false);
                // missingId always holds the ID of the view being looked up. If a lookup returns
                // null, the report below names exactly that view.
                int missingId = R.id.checkDark;
                AppCompatImageView checkDark = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.checkDark);
                if (checkDark != null) {
                    missingId = R.id.checkLight;
                    AppCompatImageView checkLight = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.checkLight);
                    if (checkLight != null) {
                        missingId = R.id.checkSystem;
                        AppCompatImageView checkSystem = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.checkSystem);
                        if (checkSystem != null) {
                            missingId = R.id.themeDark;
                            LinearLayoutCompat themeDark = (LinearLayoutCompat) ViewBindings.findChildViewById(root, R.id.themeDark);
                            if (themeDark != null) {
                                missingId = R.id.themeLight;
                                LinearLayoutCompat themeLight = (LinearLayoutCompat) ViewBindings.findChildViewById(root, R.id.themeLight);
                                if (themeLight != null) {
                                    missingId = R.id.themeSystem;
                                    LinearLayoutCompat themeSystem = (LinearLayoutCompat) ViewBindings.findChildViewById(root, R.id.themeSystem);
                                    if (themeSystem != null) {
                                        // By this point all six child views exist, and the root is
                                        // cast to the layout type it must have.
                                        LinearLayoutCompat rootLayout = (LinearLayoutCompat) root;
                                        final BottomSheetDialog dialog = new BottomSheetDialog(settingsFragment.requireContext());
                                        // The stored theme defaults to 1. Any value other than 0
                                        // or 2 is treated as 1, so exactly one of the three
                                        // options is marked selected.
                                        int theme = AppUtils.getIntPreference(1, "theme_mode");
                                        if (theme != 0 && theme != 2) {
                                            theme = 1; // THEME_LIGHT
                                        }
                                        boolean systemSelected = theme == 0;
                                        themeSystem.setSelected(systemSelected);
                                        // 8 is View.GONE and 0 is View.VISIBLE, so only the
                                        // selected option shows its check mark.
                                        checkSystem.setVisibility((!systemSelected) ? 8 : 0);
                                        boolean lightSelected = theme == 1;
                                        themeLight.setSelected(lightSelected);
                                        checkLight.setVisibility((!lightSelected) ? 8 : 0);
                                        boolean darkSelected = theme == 2;
                                        themeDark.setSelected(darkSelected);
                                        checkDark.setVisibility((!darkSelected) ? 8 : 0);
                                        // Each option listener gets the dialog and the same code,
                                        // 0, 1 or 2, that the stored theme uses above.
                                        themeSystem.setOnClickListener(new ThemeOptionClickListener(settingsFragment, dialog, 0));
                                        themeLight.setOnClickListener(new ThemeOptionClickListener(settingsFragment, dialog, 1));
                                        themeDark.setOnClickListener(new ThemeOptionClickListener(settingsFragment, dialog, 2));
                                        // Captures the layout's starting bottom padding, with 10,
                                        // before the dialog is shown and insets are sent.
                                        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, new InsetsPaddingListener(rootLayout.getPaddingBottom(), 10));
                                        dialog.setContentView(rootLayout);
                                        dialog.show();
                                        Window window = dialog.getWindow();
                                        if (window != null) {
                                            // The window gets a transparent background and a 0.55
                                            // dim. lightBars comes from the current night-mode
                                            // check and is applied to both the status bar and the
                                            // navigation bar.
                                            window.setBackgroundDrawable(new ColorDrawable(0));
                                            window.setDimAmount(0.55f);
                                            // Light system bar icons unless the app is in night mode
                                            boolean lightBars = !UiUtils.isNightMode(settingsFragment.requireContext());
                                            View decorView2 = window.getDecorView();
                                            new WindowInsetsControllerCompat(window, decorView2).setAppearanceLightStatusBars(lightBars);
                                            View decorView3 = window.getDecorView();
                                            new WindowInsetsControllerCompat(window, decorView3).setAppearanceLightNavigationBars(lightBars);
                                        }
                                        // design_bottom_sheet is the Material bottom-sheet
                                        // container. Clearing its background and padding leaves
                                        // only the inflated layout's own look. State 3 is
                                        // STATE_EXPANDED, so the sheet opens fully.
                                        View findViewById = dialog.findViewById(R.id.design_bottom_sheet);
                                        if (findViewById != null) {
                                            findViewById.setBackgroundColor(0);
                                            findViewById.setPadding(0, 0, 0, 0);
                                            BottomSheetBehavior.from(findViewById).setState(3);
                                        }
                                        // Asks for a fresh insets pass so the listener set above
                                        // runs on the now-attached layout.
                                        ViewCompat.requestApplyInsets(rootLayout);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when any lookup failed. The resource name of missingId says which view
                // the layout lacks, and no dialog is shown.
                ErrorReporter.report("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
                return;
            }
            case 3: {
                SettingsFragment sf = this.owner;
                sf.requireActivity().startActivity(new Intent(sf.requireActivity(), HistoryActivity.class));
                return;
            }
            case 4: {
                SettingsFragment sf = this.owner;
                // Resumes the last watched item. With no history item it falls back to the history
                // list.
                if (sf.history == null) {
                    sf.requireActivity().startActivity(new Intent(sf.requireActivity(), HistoryActivity.class));
                    return;
                }
                Config config = Config.find(sf.history.getCid());
                // With no source config for the item's cid, it searches by the title instead.
                if (config == null) {
                    SearchActivity.start(sf.requireActivity(), sf.history.getVodName());
                    return;
                }
                // If the item belongs to a different source, that config is loaded first and
                // RestoreCallback continues afterwards. If its source is already active, the video
                // page opens straight away.
                if (sf.history.getCid() != VodState.getCid()) {
                    VodState.load(config, new RestoreCallback(sf, 2));
                } else {
                    VideoActivity.start(sf.requireActivity(), sf.history.getSiteKey(), sf.history.getVodId(), sf.history.getVodName(), sf.history.getVodPic());
                }
                return;
            }
            case 5: {
                SettingsFragment sf = this.owner;
                sf.requireActivity().startActivity(new Intent(sf.requireActivity(), ContactAuthorActivity.class));
                return;
            }
            // Actions 6 and 7 open the same account screen.
            case 6:
            case 7: {
                SettingsFragment sf = this.owner;
                sf.requireActivity().startActivity(new Intent(sf.requireActivity(), AccountActivity.class));
                return;
            }
            case 8: {
                SettingsFragment sf = this.owner;
                sf.requireActivity().startActivity(new Intent(sf.requireActivity(), BackupRestoreActivity.class));
                return;
            }
            case 9: {
                // The cast requires the fragment to be hosted by HomeActivity; page 3 is then
                // selected in place.
                HomeActivity home = (HomeActivity) this.owner.requireActivity();
                home.setCurrentPage(3);
                return;
            }
            case 10: {
                // Flips the incognito flag, then reads it again so the label shows the stored
                // state.
                AppUtils.putPreference(!AppSettings.isIncognito(), "incognito");
                final SettingsFragment settingsFragment = this.owner;
                settingsFragment.binding.incognitoText.setText(settingsFragment.getString(AppSettings.isIncognito() ? R.string.setting_on : R.string.setting_off));
                return;
            }
            case 11: {
                // With no DoH entries there is nothing to cycle to, and nothing changes.
                ArrayList sources = VodState.instance.getDohList();
                if (sources.isEmpty()) {
                    return;
                }
                ArrayList dohList = VodState.instance.getDohList();
                String dohJson = AppUtils.getStringPreference("doh", "");
                // When the stored JSON yields no object, Doh(0) is used as the current entry for
                // the lookup.
                Doh currentDoh = (Doh) new Gson().fromJson(dohJson, Doh.class);
                if (currentDoh == null) currentDoh = new Doh(0);
                int index = dohList.indexOf(currentDoh);
                // Moves to the next entry and wraps around. With 3 entries, index 2 gives (2+1)%3
                // = 0. An entry not found (index -1) counts as 0, so index 1 is picked.
                Doh nextDoh = (Doh) sources.get(((Math.max(0, index) + 1) % sources.size()));
                // The new DoH is applied at once, saved in string form under "doh", and its name
                // shown.
                DefaultHolder.get().setDoh(nextDoh);
                AppUtils.putPreference(nextDoh.toString(), "doh");
                this.owner.binding.dohText.setText(nextDoh.getName());
                return;
            }
            case 12: {
                final SettingsFragment settingsFragment = this.owner;
                TextView threadsView = settingsFragment.binding.searchThreadText;
                int currentThreads = AppSettings.getSearchThreads();
                // Cycles the search thread count through STEP_VALUES. It picks the first of the
                // first seven entries that is greater than the current count. If none is greater,
                // it wraps to entry 0.
                int[] stepValues = AppSettings.STEP_VALUES;
                int next = stepValues[0];
                int i = 0;
                while (true) {
                    if (i >= 7) {
                        // The saved value is clamped to 1..50. The label below shows the step
                        // value itself.
                        AppUtils.putPreference(Math.min(Math.max(next, 1), 50), "search_threads");
                        next = stepValues[0];
                        break;
                    } else if (stepValues[i] > currentThreads) {
                        AppUtils.putPreference(Math.min(Math.max(stepValues[i], 1), 50), "search_threads");
                        next = stepValues[i];
                        break;
                    } else {
                        i++;
                    }
                }
                threadsView.setText(settingsFragment.getString(R.string.setting_search_thread_value, Integer.valueOf(next)));
                return;
            }
            case 13: {
                final SettingsFragment settingsFragment = this.owner;
                final FragmentActivity activity2 = settingsFragment.requireActivity();
                settingsFragment.pendingIndex = 1;
                SourceManageActivity.start2(activity2, 1);
                return;
            }
            case 14: {
                SettingsFragment sf = this.owner;
                sf.requireActivity().startActivity(new Intent(sf.requireActivity(), WatchPartyActivity.class));
                return;
            }
            case 15: {
                // Advances the size setting and wraps around: with 3 labels and a stored 2,
                // (2+1)%3 = 0 picks the first label.
                int size = AppUtils.getIntPreference(0, "size") + 1;
                String[] sizeLabels = this.owner.sizeLabels;
                int which = size % sizeLabels.length;
                this.owner.binding.sizeText.setText(sizeLabels[which]);
                AppUtils.putPreference(which, "size");
                // Posted on the default EventBus after the new size is saved, so subscribers see
                // the stored value.
                EventBus.getDefault().post(new ReloadController(5));
                return;
            }
            case 16: {
                // Runs the owner's RestoreCallback, code 3, on the background executor instead of
                // the click thread.
                BackgroundExecutor.execute(new CallbackTask(new RestoreCallback(this.owner, 3), 0));
                return;
            }
            case 17:
                // Actions 17 and 18 do not run their fragment task directly; they pass it to
                // UiUtils.requestAndRun.
                UiUtils.requestAndRun(this.owner, new FragmentTask(this.owner, 24));
                return;
            case 18:
                UiUtils.requestAndRun(this.owner, new FragmentAction(this.owner, 9));
                return;
            case 19: {
                SettingsFragment sf = this.owner;
                sf.requireActivity().startActivity(new Intent(sf.requireActivity(), UpdateNoticeActivity.class));
                return;
            }
            case 20: {
                UpdateChecker updateConfig = new UpdateChecker();
                // This check is started by the user: notifyOnFail is set, a toast announces it,
                // and the update flag is written as true before it is read.
                updateConfig.notifyOnFail = true;
                MediaSecret.showToast(R.string.update_check);
                AppUtils.putPreference(Boolean.TRUE, "update");
                final FragmentActivity activity3 = this.owner.requireActivity();
                if (AppUtils.getBooleanPreference("update", true)) {
                    // The check runs on the background executor with the activity captured here on
                    // the click thread.
                    BackgroundExecutor.execute(new DispatchTask3(updateConfig, activity3, 10));
                }
                return;
            }
            case 21: {
                final SettingsFragment settingsFragment = this.owner;
                View root = LayoutInflater.from(settingsFragment.requireContext()).inflate(R.layout.dialog_backend, null, false);
                // Same lookup pattern as the theme dialog. desc only has to exist and is not kept.
                int missingId = R.id.clear;
                MaterialTextView clear = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.clear);
                if (clear != null) {
                    missingId = R.id.defaultBackend;
                    MaterialTextView defaultBackend = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.defaultBackend);
                    if (defaultBackend != null) {
                        missingId = R.id.desc;
                        if ((MaterialTextView) ViewBindings.findChildViewById(root, R.id.desc) != null) {
                            missingId = R.id.paste;
                            MaterialTextView paste = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.paste);
                            if (paste != null) {
                                missingId = R.id.save;
                                MaterialTextView save = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.save);
                                if (save != null) {
                                    missingId = R.id.text;
                                    TextInputEditText text = (TextInputEditText) ViewBindings.findChildViewById(root, R.id.text);
                                    if (text != null) {
                                        LinearLayoutCompat rootLayout = (LinearLayoutCompat) root;
                                        // The binding gathers the dialog's views so each button
                                        // handler below can reach them.
                                        final InputDialogBinding binding2 = new InputDialogBinding(rootLayout, clear, defaultBackend, paste, save, text);
                                        final BottomSheetDialog dialog2 = new BottomSheetDialog(settingsFragment.requireContext());
                                        // Fills in the stored backend URL and puts the cursor at
                                        // the end, or at 0 when the field has no text.
                                        text.setText(AppSettings.getBackendUrl());
                                        text.setSelection(text.getText() == null ? 0 : text.getText().length());
                                        // Paste, clear and default share InputClickListener with
                                        // codes 0, 1 and 2. Only save also gets the fragment and
                                        // the dialog.
                                        paste.setOnClickListener(new InputClickListener(binding2, 0));
                                        clear.setOnClickListener(new InputClickListener(binding2, 1));
                                        defaultBackend.setOnClickListener(new InputClickListener(binding2, 2));
                                        save.setOnClickListener(new ActionClickListener3(2, settingsFragment, binding2, dialog2));
                                        // The text field's editor action is handled with the
                                        // binding and code 7.
                                        text.setOnEditorActionListener(new EditorActionHandler(binding2, 7));
                                        dialog2.setContentView(rootLayout);
                                        dialog2.show();
                                        // Transparent background with a 0.5 dim. Below, the sheet
                                        // is expanded the same way as in the theme dialog.
                                        if (dialog2.getWindow() != null) {
                                            dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                            dialog2.getWindow().setDimAmount(0.5f);
                                        }
                                        View bottomSheet = dialog2.findViewById(com.fengshao.android.inbox.R.id.design_bottom_sheet);
                                        if (bottomSheet != null) {
                                            bottomSheet.setBackgroundColor(0);
                                            bottomSheet.setPadding(0, 0, 0, 0);
                                            BottomSheetBehavior.from(bottomSheet).setState(3);
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                ErrorReporter.report("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
                return;
            }
            case 22: {
                SettingsFragment sf = this.owner;
                sf.requireActivity().startActivity(new Intent(sf.requireActivity(), FeedbackActivity.class));
                return;
            }
            case 23: {
                SettingsFragment sf = this.owner;
                sf.requireActivity().startActivity(new Intent(sf.requireActivity(), HistoryActivity.class));
                return;
            }
            case 24: {
                SettingsFragment sf = this.owner;
                sf.requireActivity().startActivity(new Intent(sf.requireActivity(), KeepActivity.class));
                return;
            }
            // Handles action 25 and any other code not listed above.
            default: {
                SettingsFragment sf = this.owner;
                sf.requireActivity().startActivity(new Intent(sf.requireActivity(), FileActivity.class));
                return;
            }
        }
    }
}
