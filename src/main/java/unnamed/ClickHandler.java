/*
 * One click listener class that serves four kinds of views, with the behaviour chosen by an
 * integer kind. The target object is cast to a different type in each branch, so the kind and the
 * target must be paired correctly at construction. Kind 0 trims a folder breadcrumb path, kind 1
 * applies a dialog option, kind 2 switches video quality and logs the switch, and any other kind
 * selects a history tab and filter.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.ui.activity.FolderActivity;
import com.tornerix.android.tv.ui.activity.SourceManageActivity;
import com.tornerix.android.tv.ui.activity.VideoActivity;
import com.tornerix.android.tv.ui.custom.CustomViewPager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ClickHandler implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final int position;

    public ClickHandler(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    /**
     * The third argument is never read; this constructor only fixes the kind to 3, which falls
     * through to the history-filter branch.
     */
    public ClickHandler(StatusAdapter target, int position, com.tornerix.android.tv.bean.Class ignoredClass) {
        this(target, position, 3);
    }

    /** A button of the search screen (kind 9): code 0 to 8 as in SearchFragment.bindListeners. */
    public ClickHandler(SearchFragment fragment, int code) {
        this(fragment, code, 9);
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                folderBreadcrumb();
                break;
            case 1:
                dialogSelect();
                break;
            case 2:
                qualitySelect();
                break;
            case 9:
                searchClick();
                break;
            // Any kind outside 0 to 2 lands here, so a target of the wrong type fails on the cast
            // in historyFilterSelect.
            default:
                historyFilterSelect();
                break;
        }
    }

    /**
     * The search screen's buttons: 0 clears the search history, 1 searches, 2 empties the field,
     * 3 chooses the sites to search, 4 switches posters and list, 5 opens the VOD sources, 6 folds
     * or unfolds the site tabs, 7 leaves, 8 stops the search and shows the suggestions.
     */
    private void searchClick() {
        SearchFragment fragment = (SearchFragment) target;
        switch (position) {
            case 0:
                fragment.historyAdapter.items.clear();
                AppUtils.putPreference("[]", "keyword");
                fragment.historyAdapter.notifyDataSetChanged();
                fragment.updateClearButton();
                break;
            case 1:
                fragment.submitSearch();
                break;
            case 2:
                fragment.setKeywordText("");
                fragment.showSearchPanel(true);
                break;
            case 3:
                ParseRepository.chooseSites(fragment);
                break;
            case 4:
                fragment.posterMode = !fragment.posterMode;
                AppUtils.putPreference(fragment.posterMode, "search_poster");
                fragment.refreshLayout();
                break;
            case 5:
                SourceManageActivity.start2(fragment.requireActivity(), 0);
                break;
            case 6:
                fragment.setGridLayout(!fragment.gridMode);
                break;
            case 7:
                fragment.requireActivity().finish();
                break;
            default:
                ClipboardHelper.hideKeyboard(fragment.binding.keyword);
                fragment.showSearchPanel(false);
                break;
        }
    }

    private void historyFilterSelect() {
        // The pager, tab highlight and tab list scroll are all moved to the same position, so they
        // stay in step.
        ConfigSelector trigger = (ConfigSelector) ((StatusAdapter) target).selector;
        ((CustomViewPager) trigger.binding.pager).setCurrentItem(position);
        trigger.tabAdapter.setSelected(position);
        trigger.setFilterVisible(false);
        AppSettings.scrollToPosition((RecyclerView) trigger.binding.tabs, position);
    }

    private void qualitySelect() {
        QualityAdapter adapter = (QualityAdapter) target;
        int selectedPosition = position;
        // The adapter's selection and the result's URL index are updated before playback, so
        // playResult reads the newly chosen quality.
        adapter.selected = selectedPosition;
        adapter.result.getUrl().set(selectedPosition);
        VideoActivity activity = adapter.activity;
        Result result = adapter.result;
        // Logging is wrapped so that any failure in building or recording the payload is swallowed
        // and the quality switch still plays.
        try {
            JSONObject details = activity.createLogPayload(activity.getLogSource());
            details.put("media_url_present", !TextUtils.isEmpty(result.getRealUrl()));
            // Only a hashed form of the real URL and the header names go into the log; header
            // values are not written.
            details.put("media_url_hash", MediaSecret.sha256Hex(result.getRealUrl()));
            details.put("header_names", new JSONArray(result.getHeader().keySet()));
            details.put("quality_position", activity.qualityAdapter.selected);
            EventLog.recordEvent("VideoActivity", "switch_quality", details);
            ReportClient.setCachedContext(details);
        } catch (Exception ignored) {
        }
        activity.playResult(result);
        App.postDelayedOnMain(new RegisterTask(15), 1500L);
        // All rows are refreshed so that the old and the new selected rows both redraw.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    private void folderBreadcrumb() {
        FolderActivity activity = (FolderActivity) target;
        int targetDepth = position;
        FolderFragment folder = activity.getFolderFragment();
        // With no folder fragment the click does nothing.
        if (folder == null) return;
        ArrayList pathNames = folder.pathNames;
        // Each removed path name is matched by one enqueued pop on the child stack. For example, 4
        // names and position 1 give three removals and three pops, leaving a depth of 1.
        while (pathNames.size() > targetDepth) {
            pathNames.remove(pathNames.size() - 1);
            folder.getChildFragmentManager().popBackStack();
        }
        folder.renderBreadcrumbs();
    }

    private void dialogSelect() {
        OptionHolder holder = (OptionHolder) target;
        OptionDialog host = holder.host;
        // Choosing the option that is already selected skips applyOption, but the popup is still
        // dismissed.
        if (position != holder.selectedIndex) {
            OptionDialog.applyOption(host, holder.options[position]);
        }
        host.popup.dismiss();
    }
}
