/*
 * Runs the video search screen: a keyword box with hot words, suggestions and search history, and
 * a results area that groups hits by source site. submitSearch saves the keyword to history,
 * switches to the results panel and calls startSearch. startSearch resets the paging and result
 * state, reloads the site lists and builds one "all" tab plus one loading tab per searchable site.
 * The view model's progress, result and status LiveData are observed through SearchCallback
 * instances set up in onViewCreated. refreshResults, updateEmptyState and updateStatusText then
 * redraw whichever tab is active. posterMode, read from the "search_poster" preference, switches
 * the results between a one-column list and a multi-column poster grid through refreshLayout.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Collect;
import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.bean.SearchProgress;
import com.tornerix.android.tv.bean.Site;
import com.tornerix.android.tv.bean.Vod;
import com.tornerix.android.tv.bean.Word;
import com.tornerix.android.tv.ui.activity.FolderActivity;
import com.tornerix.android.tv.ui.activity.VideoActivity;
import com.tornerix.android.tv.ui.custom.CustomRecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import java.net.URLEncoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import androidx.viewbinding.ViewBindings;
import androidx.core.view.ViewCompat;

public class SearchFragment extends BaseFragment implements LoadMoreCallback {

    /**
     * Results per site, keyed by site key. For a single-site tab, refreshResults reads this map
     * first and falls back to the tab's own list only when the key is absent. startSearch clears
     * it together with allResults.
     */
    public final HashMap<String, List<Vod>> resultMap = new HashMap<>();
    /**
     * Merged results shown when the "all" tab is active. It is cleared at the start of every
     * search, never replaced, so the field's reference stays stable.
     */
    public final ArrayList<Vod> allResults = new ArrayList<>();

    public FragmentSearchBinding binding;
    public SearchViewModel viewModel;

    public WordAdapter wordAdapter;
    public CloudAdapter historyAdapter;
    public ResultAdapter collectAdapter;
    public GridResultAdapter resultAdapter;
    public StatusAdapter siteAdapter;
    /**
     * Scroll listener attached to the results recycler in onViewCreated. startSearch sets it back
     * to page 1 with hasMore true and loading false. onLoadMore sets loading to true after queuing
     * a page request, and selectCollect copies the chosen tab's page into it.
     */
    public LoadMoreListener pager;

    public List<Site> sites;
    /**
     * Subset of sites whose key passes a filter built from the key set returned by
     * ParseRepository.getSites(). When it is empty, startSearch and updateEmptyState show the
     * no-sites panel instead of results.
     */
    public List<Site> searchableSites;

    public String keyword;
    /**
     * Progress of the current search. startSearch sets it to null; while it is null,
     * updateStatusText leaves the status line untouched for the "all" tab.
     */
    public SearchProgress progress;
    /**
     * Result count shown in the status strings. It is reset to 0 by each startSearch call.
     */
    public int searchCount;
    public boolean tabMode;
    /**
     * True from submitSearch until showSearchPanel. refreshResults, onLoadMore and
     * updateEmptyState act only while it is true. loadSuggestions and the history block act only
     * while it is false.
     */
    public boolean searching;
    /**
     * Whether the tab strip currently uses the three-column grid rather than the single horizontal
     * row. setGridLayout compares against it to skip redundant work.
     */
    public boolean gridMode;
    /**
     * Mirrors the "search_poster" preference. It is read in onViewCreated, onResume and
     * onHiddenChanged, and refreshLayout applies it to span count, padding and panel visibility.
     */
    public boolean posterMode;

    /**
     * Stops the view model's running search before any state is reset. This keeps the counters,
     * the paging state and both result stores starting from zero for the new keyword.
     */
    public final void startSearch(String keyword) {
        viewModel.stopSearch();
        this.keyword = keyword;
        this.searchCount = 0;
        this.progress = null;
        // Collapses the site side panel if it was left expanded by a previous search.
        if (siteAdapter.expanded) {
            siteAdapter.expanded = false;
            siteAdapter.refresh();
        }
        resultMap.clear();
        allResults.clear();
        pager.hasMore = true;
        pager.page = 1;
        pager.loading = false;
        // Sites are re-read from VodState on every search, so the tab list reflects the site
        // configuration at the time of this call.
        loadSites();
        setGridLayout(false);
        resultAdapter.clear(new SearchTask(this, 4));
        // With no searchable sites, both tab lists are emptied and the no-sites panel is shown.
        // The method returns before any status text or loading tabs are created.
        if (searchableSites.isEmpty()) {
            List<Collect> collects = Collections.emptyList();
            collectAdapter.submitList(collects, new SyncRunnable(10));
            siteAdapter.items.clear();
            siteAdapter.items.addAll(collects);
            siteAdapter.notifyDataSetChanged();
            showNoSites();
            // refreshLayout ends in updateEmptyState, which keeps the no-sites panel only because
            // searching was already set to true by submitSearch.
            refreshLayout();
            return;
        }
        showResults();
        binding.searchStatus.setVisibility(View.VISIBLE);
        // Initial status: zero sites finished, the number of searchable sites, and zero results.
        // With five searchable sites, the arguments are 0, 5, 0.
        binding.searchStatus.setText(
                getString(
                        com.fengshao.android.inbox.R.string.search_progress_running,
                        0,
                        searchableSites.size(),
                        0));
        // Tab order is fixed: index 0 is the "all" entry, followed by one loading entry per
        // searchable site in list order. Five sites therefore give six tabs. The same list backs
        // both the side panel and the tab strip.
        List<Collect> collects = new ArrayList<>();
        collects.add(Collect.all());
        for (Site item : searchableSites) {
            collects.add(Collect.loading(item));
        }
        siteAdapter.items.clear();
        siteAdapter.items.addAll(collects);
        siteAdapter.notifyDataSetChanged();
        collectAdapter.submitList(collects, new SearchTask(this, 5));
    }

    /**
     * Builds sites from VodState through KindFilter, then narrows it to searchableSites through a
     * filter over the key set. Stream.toList returns unmodifiable lists, so neither field can be
     * added to afterwards.
     */
    public final void loadSites() {
        sites =
                (
                        VodState.instance.getSites().stream()
                                .filter(new KindFilter(24))).toList();
        // The keys are copied into a HashSet so each site's membership test is a hash lookup, not
        // a scan of the list.
        HashSet<String> keys = new HashSet<>(ParseRepository.getSites());
        searchableSites =
                (
                        sites.stream()
                                .filter(new SetFilter(keys, 10))).toList();
    }

    /**
     * Accepts null as empty text. It puts the caret at the end of the inserted text and shows the
     * reset button only when there is text to clear.
     */
    public final void setKeywordText(String text) {
        text = text == null ? "" : text;
        binding.keyword.setText(text);
        binding.keyword.setSelection(text.length());
        binding.reset.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public final void submitSearch() {
        // Input that is blank or whitespace-only is ignored. From here on, the trimmed text is
        // used as the keyword.
        if (binding.keyword.getText().toString().trim().isEmpty()) {
            return;
        }
        String key = binding.keyword.getText().toString().trim();
        // Move the keyword to the top of the history and keep at most ten entries
        List<String> history = historyAdapter.items;
        // Removing the key before inserting it keeps history free of duplicates. For example, with
        // history [a, b, c], submitting b gives [b, a, c]. An eleventh entry drops index 10, the
        // oldest one.
        history.remove(key);
        history.add(0, key);
        if (history.size() > 10) {
            history.remove(10);
        }
        // The whole history list is stored as JSON under the "keyword" preference.
        AppUtils.putPreference(App.instance.gson.toJson(historyAdapter.items), "keyword");
        historyAdapter.notifyDataSetChanged();
        // The history adapter's callback is cast to SearchFragment, so this fragment must be the
        // callback it was built with. updateLayout then refreshes the clear button and posts a
        // task on the history list.
        SearchFragment callback = (SearchFragment) historyAdapter.callback;
        callback.updateLayout();
        ClipboardHelper.hideKeyboard(binding.keyword);
        binding.keyword.clearFocus();
        // searching must be true before refreshLayout and startSearch run. Otherwise
        // updateEmptyState would take its not-searching branch and hide the no-sites panel.
        searching = true;
        keyword = key;
        // Hides the suggestion panel and history block, and shows the results panel plus the site
        // and display toggles.
        binding.suggestPanel.setVisibility(View.GONE);
        binding.resultPanel.setVisibility(View.VISIBLE);
        binding.site.setVisibility(View.VISIBLE);
        binding.display.setVisibility(View.VISIBLE);
        binding.historyBlock.setVisibility(View.GONE);
        setGridLayout(false);
        refreshLayout();
        startSearch(key);
    }

    /**
     * Folder items open FolderActivity with the item wrapped by Result.folder. Every other item
     * opens VideoActivity with its site key, id, name and picture.
     */
    public final void openVod(Vod item) {
        if (item.isFolder()) {
            FolderActivity.start(
                    requireActivity(), item.getSiteKey(), Result.folder(item));
            return;
        }
        VideoActivity.start(
                requireActivity(),
                item.getSiteKey(),
                item.getId(),
                item.getName(),
                item.getPic(),
                null,
                true);
    }

    /**
     * Does nothing unless a search is active and at least one tab exists. The "all" tab shows
     * allResults. A site tab shows that site's resultMap entry, or its own Collect list when the
     * map has no entry. With reload true, a fresh adapter replaces the old one.
     */
    public final void refreshResults(boolean reload) {
        if (!searching) {
            return;
        }
        if (collectAdapter.getItemCount() == 0) {
            return;
        }
        Collect collect = collectAdapter.getActivated();
        List<Vod> source =
                collect.isAll()
                        ? allResults
                        : resultMap.getOrDefault(
                                collect.getSite().getKey(),
                                collect.getList());
        if (reload) {
            // Scrolling is stopped and the old adapter detached before the new one is attached
            // with the current poster setting.
            binding.recycler.stopScroll();
            binding.recycler.setAdapter(null);
            resultAdapter = new GridResultAdapter(this);
            if (resultAdapter.poster != posterMode) {
                resultAdapter.poster = posterMode;
                resultAdapter.notifyDataSetChanged();
            }
            binding.recycler.setAdapter(resultAdapter);
            refreshLayout();
        }
        resultAdapter.submitList(
                new ArrayList<>(source),
                reload ? new SearchTask(this, 4) : null);
        binding.recycler.requestLayout();
        // Site labels appear only in poster mode on the "all" tab. A change triggers a full rebind
        // only when the adapter is in poster mode.
        boolean showSite = posterMode && collect.isAll();
        if (resultAdapter.showSite != showSite) {
            resultAdapter.showSite = showSite;
            if (resultAdapter.poster) {
                resultAdapter.notifyDataSetChanged();
            }
        }
        updateEmptyState(collect);
        updateStatusText(collect);
    }

    /**
     * A null tab or the "all" tab reports overall progress. Any other tab reports on its own site.
     * The site branch does not change the status line's visibility.
     */
    public final void updateStatusText(Collect collect) {
        if (collect == null || collect.isAll()) {
            if (progress == null) {
                return;
            }
            binding.searchStatus.setVisibility(View.VISIBLE);
            // While the search runs, the line shows completed, total and result count. Once done,
            // the template is chosen by which counts are non-zero. For example, 2 empty and 1
            // failed sites select the empty-and-failed template with searchCount, 2, 1. With no
            // empty or failed sites, only searchCount is shown.
            if (progress.isRunning()) {
                binding.searchStatus.setText(
                        getString(
                                com.fengshao.android.inbox.R.string.search_progress_running,
                                progress.getCompleted(),
                                progress.getTotal(),
                                searchCount));
            } else if (progress.getEmpty() > 0 && progress.getFailed() > 0) {
                binding.searchStatus.setText(
                        getString(
                                com.fengshao.android.inbox.R.string.search_progress_done_empty_failed,
                                searchCount,
                                progress.getEmpty(),
                                progress.getFailed()));
            } else if (progress.getFailed() > 0) {
                binding.searchStatus.setText(
                        getString(
                                com.fengshao.android.inbox.R.string.search_progress_done_failed,
                                searchCount,
                                progress.getFailed()));
            } else if (progress.getEmpty() > 0) {
                binding.searchStatus.setText(
                        getString(
                                com.fengshao.android.inbox.R.string.search_progress_done_empty,
                                searchCount,
                                progress.getEmpty()));
            } else {
                binding.searchStatus.setText(getString(com.fengshao.android.inbox.R.string.search_progress_done, searchCount));
            }
            return;
        }
        // Per-site text is the site name followed by a short fixed phrase for searching, no
        // results, or failed/timed out. Otherwise the phrase gives the size of the tab's list.
        if (collect.isLoading()) {
            binding.searchStatus.setText(collect.getSite().getName() + " 搜索中");
        } else if (collect.isEmpty()) {
            binding.searchStatus.setText(collect.getSite().getName() + " 暂无结果");
        } else if (collect.isFailed()) {
            binding.searchStatus.setText(collect.getSite().getName() + " 搜索失败或超时");
        } else {
            binding.searchStatus.setText(
                    collect.getSite().getName()
                            + " 找到 "
                            + collect.getList().size()
                            + " 个结果");
        }
    }

    /**
     * Checks run in a fixed order, and each early one shows the results view. The empty panel
     * appears only while searching, with searchable sites present, a non-null tab whose list is
     * empty, and no loading still pending. Pending loading means a loading site tab, or the "all"
     * tab while progress is running.
     */
    public final void updateEmptyState(Collect collect) {
        if (!searching) {
            showResults();
            return;
        }
        if (searchableSites == null || searchableSites.isEmpty()) {
            showNoSites();
            return;
        }
        if (collect == null) {
            showResults();
            return;
        }
        if (!collect.getList().isEmpty()) {
            showResults();
            return;
        }
        if (collect.isLoading() || (collect.isAll() && progress != null && progress.isRunning())) {
            showResults();
            return;
        }
        // The retry action is hidden here; it is shown only by showNoSites. A failed site gets the
        // failure title and description. Any other empty outcome gets the no-results pair.
        binding.recycler.setVisibility(View.GONE);
        binding.searchEmpty.setVisibility(View.VISIBLE);
        binding.searchEmptyAction.setVisibility(View.GONE);
        if (collect.isFailed()) {
            binding.searchEmptyTitle.setText(com.fengshao.android.inbox.R.string.search_site_failed_title);
            binding.searchEmptyDesc.setText(com.fengshao.android.inbox.R.string.search_site_failed_desc);
        } else {
            binding.searchEmptyTitle.setText(com.fengshao.android.inbox.R.string.search_result_empty_title);
            binding.searchEmptyDesc.setText(com.fengshao.android.inbox.R.string.search_result_empty_desc);
        }
    }

    public final void showResults() {
        binding.searchEmpty.setVisibility(View.GONE);
        binding.recycler.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the empty-results state, this hides the status line and shows the action button.
     */
    public final void showNoSites() {
        binding.searchStatus.setVisibility(View.GONE);
        binding.recycler.setVisibility(View.GONE);
        binding.searchEmpty.setVisibility(View.VISIBLE);
        binding.searchEmptyTitle.setText(com.fengshao.android.inbox.R.string.search_no_sites_title);
        binding.searchEmptyDesc.setText(com.fengshao.android.inbox.R.string.search_no_sites_desc);
        binding.searchEmptyAction.setVisibility(View.VISIBLE);
    }

    /**
     * Ignored during a search. With an empty keyword, the cached hot list from the "hot"
     * preference is shown at once, and a rank request with a Referer header is queued. Otherwise,
     * a suggestion request is queued with the URL-encoded keyword. Responses go to
     * SearchResponseCallback, flagged true for hot words and false for suggestions.
     */
    public final void loadSuggestions(String keyword) {
        if (searching) {
            return;
        }
        if (keyword.isEmpty()) {
            binding.word.setText(com.fengshao.android.inbox.R.string.search_hot);
            wordAdapter.submitList(
                    Word.objectFrom(AppUtils.getStringPreference("hot", "")).getData(),
                    new SyncRunnable(10));
            HashMap<String, String> headers = new HashMap<>(1);
            headers.put("Referer", "https://www.360kan.com/rank/general");
            HttpClient.get(
                            "https://api.web.360kan.com/v1/rank?cat=1",
                            Collections.unmodifiableMap(headers))
                    .enqueue(new SearchResponseCallback(this, true));
        } else {
            binding.word.setText(com.fengshao.android.inbox.R.string.search_suggest);
            String url = "https://suggest.video.iqiyi.com/?if=mobile&key=" + URLEncoder.encode(keyword);
            OkHttpClient client = HttpClient.client();
            Request request = new Request.Builder().url(url).build();
            Call call = client.newCall(request);
            call.enqueue(new SearchResponseCallback(this, false));
        }
    }

    /**
     * Only a single-site tab is paged, and only during a search. A tab whose site key is "all"
     * returns without a request.
     */
    @Override
    public final void onLoadMore(String page) {
        if (!searching) {
            return;
        }
        if (collectAdapter.getItemCount() == 0) {
            return;
        }
        Collect collect = collectAdapter.getActivated();
        if ("all".equals(collect.getSite().getKey())) {
            return;
        }
        Site site = collect.getSite();
        // The keyword is captured at call time and handed to the result handler together with the
        // site and page, so the request stays tied to this keyword.
        String currentKeyword = keyword;
        // Payload fields: action "search", the site key and name, the keyword, quick false and the
        // requested page. The same payload is logged before it is executed.
        JSONObject payload =
                SearchViewModel.buildPayload(
                        "api",
                        "search",
                        "site_key",
                        site.getKey(),
                        "site_name",
                        site.getName(),
                        "keyword",
                        currentKeyword,
                        "quick",
                        false,
                        "page",
                        page);
        EventLog.recordEvent("SiteViewModel", "search_request", payload);
        viewModel.execute(
                SearchEvent.RESULT,
                viewModel.result,
                payload,
                new SearchResultHandler(
                        site, currentKeyword, false, page));
        // The page string must parse as a decimal integer. It is stored on the tab after the
        // request is queued, and selectCollect restores it into the pager when the tab is chosen
        // again.
        collect.setPage(Integer.parseInt(page));
        pager.loading = true;
    }

    /**
     * The history block shows only when no search is active, the keyword field has focus and
     * history is non-empty. The clear button depends on history alone.
     */
    public final void updateClearButton() {
        boolean hasHistory = historyAdapter != null && historyAdapter.getItemCount() > 0;
        boolean show =
                !searching
                        && binding.keyword.hasFocus()
                        && hasHistory;
        binding.historyBlock.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.historyClear.setVisibility(hasHistory ? View.VISIBLE : View.GONE);
    }

    /**
     * Out-of-range positions are ignored. Exactly one tab is marked active, the pager resumes that
     * tab's page, the strip collapses to a row and the results are rebuilt with reload.
     */
    public final void selectCollect(int position) {
        if (position < 0 || position >= collectAdapter.getItemCount()) {
            return;
        }
        for (int i = 0; i < collectAdapter.getItemCount(); ++i) {
            collectAdapter.getItem(i).setActivated(i == position);
        }
        collectAdapter.refreshFirstRows(collectAdapter.getItemCount());
        Collect collect = collectAdapter.getActivated();
        pager.page = collect.getPage();
        setGridLayout(false);
        siteAdapter.refresh();
        refreshResults(true);
        // The tab strip scrolls to the chosen tab only in list mode. In poster mode, the strip's
        // bar is hidden by refreshLayout.
        if (!posterMode) {
            BitMath.scrollToPosition(binding.collect, position);
        }
    }

    /**
     * Stops any running search and returns to the suggestion panel. The suggestion list is
     * reloaded for the current trimmed text.
     */
    public final void showSearchPanel(boolean focus) {
        if (viewModel != null) {
            viewModel.stopSearch();
        }
        searching = false;
        binding.suggestPanel.setVisibility(View.VISIBLE);
        binding.resultPanel.setVisibility(View.GONE);
        binding.searchStatus.setVisibility(View.GONE);
        binding.site.setVisibility(View.VISIBLE);
        binding.display.setVisibility(View.GONE);
        loadSuggestions(binding.keyword.getText().toString().trim());
        // When focus is requested and granted, the soft keyboard is shown from a task posted 250
        // ms later, and only if the input service is available.
        if (focus) {
            binding.keyword.requestFocus();
            View view = binding.keyword;
            Pattern pattern = ClipboardHelper.PATTERN;
            if (view.requestFocus()) {
                InputMethodManager manager = (InputMethodManager) App.instance.getSystemService("input_method");
                if (manager != null) {
                    // Open the soft keyboard once the field has settled
                    view.postDelayed(new DispatchTask3(manager, view, 11), 250L);
                }
            }
        }
        updateClearButton();
        binding.recordRecycler.post(new SearchTask(this, 0));
    }

    /**
     * Returns early when the mode is unchanged and a layout manager already exists, so the first
     * call always installs one. Grid mode uses three columns at wrap-content height. Row mode is a
     * horizontal list 30 dp high.
     */
    public final void setGridLayout(boolean grid) {
        if (gridMode == grid
                && binding.collect.getLayoutManager() != null) {
            return;
        }
        gridMode = grid;
        if (collectAdapter.grid != grid) {
            collectAdapter.grid = grid;
            collectAdapter.refreshFirstRows(collectAdapter.getItemCount());
        }
        binding.collect.setLayoutManager(
                grid
                        ? new GridLayoutManager(requireContext(), 3)
                        : new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        ViewGroup.LayoutParams lp = binding.collect.getLayoutParams();
        lp.height = grid ? ViewGroup.LayoutParams.WRAP_CONTENT : StringUtil.dpToPx(30);
        binding.collect.setLayoutParams(lp);
        // The toggle arrow turns to 180 degrees for the grid and back to 0 for the row, over 180
        // ms.
        binding.collectToggle.animate().rotation(grid ? 180 : 0).setDuration(180).start();
        // Back in row mode, the strip scrolls so the active tab is visible.
        if (!grid && collectAdapter.getItemCount() > 0) {
            BitMath.scrollToPosition(binding.collect, collectAdapter.getPosition());
        }
    }

    /**
     * The results recycler's layout manager must be a GridLayoutManager when set; until one is
     * attached, this method does nothing.
     */
    public final void refreshLayout() {
        GridLayoutManager layoutManager = (GridLayoutManager) binding.recycler.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Span count in poster mode is 4 on a tablet in landscape, 3 on a tablet in portrait and 2
        // on a phone. List mode uses 1 column.
        layoutManager.setSpanCount(
                posterMode
                        ? (StringUtil.isTablet()
                                ? (StringUtil.isLandscape(requireActivity()) ? 4 : 3)
                                : 2)
                        : 1);
        if (resultAdapter.poster != posterMode) {
            resultAdapter.poster = posterMode;
            resultAdapter.notifyDataSetChanged();
        }
        // In poster mode, the horizontal tab bar is hidden and, when searchable sites exist, the
        // side site panel replaces it. The panel is 140 dp wide on tablets and 104 dp wide
        // elsewhere.
        boolean showSitePanel = posterMode && searchableSites != null && !searchableSites.isEmpty();
        binding.collectBar.setVisibility(posterMode ? View.GONE : View.VISIBLE);
        binding.siteNav.setVisibility(showSitePanel ? View.VISIBLE : View.GONE);
        binding.siteNavDivider.setVisibility(showSitePanel ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams lp = binding.siteNav.getLayoutParams();
        lp.width = StringUtil.dpToPx(StringUtil.isTablet() ? 140 : 104);
        binding.siteNav.setLayoutParams(lp);
        // Horizontal padding is 10 dp in poster mode and 16 dp in list mode. Top and bottom
        // padding are kept.
        int horizontalPadding = StringUtil.dpToPx(posterMode ? 10 : 16);
        binding.recycler.setPadding(
                horizontalPadding,
                binding.recycler.getPaddingTop(),
                horizontalPadding,
                binding.recycler.getPaddingBottom());
        // With no tabs, the "all" state is assumed, so site labels follow poster mode alone.
        boolean allSelected =
                collectAdapter.getItemCount() == 0 || collectAdapter.getActivated().isAll();
        boolean showSite = posterMode && allSelected;
        if (resultAdapter.showSite != showSite) {
            resultAdapter.showSite = showSite;
            if (resultAdapter.poster) {
                resultAdapter.notifyDataSetChanged();
            }
        }
        // The icon and its description name the mode a tap switches to: the list icon while in
        // poster mode, the grid icon otherwise.
        binding.display.setImageResource(
                posterMode
                        ? com.fengshao.android.inbox.R.drawable.ic_action_view_list
                        : com.fengshao.android.inbox.R.drawable.ic_action_view_grid);
        binding.display.setContentDescription(
                getString(
                        posterMode
                                ? com.fengshao.android.inbox.R.string.search_display_list
                                : com.fengshao.android.inbox.R.string.search_display_grid));
        updateEmptyState(
                collectAdapter.getItemCount() == 0
                        ? null
                        : collectAdapter.getActivated());
    }

    /**
     * Stops the view model's search when the view is torn down, so no search keeps running for a
     * destroyed view.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (viewModel != null) {
            viewModel.stopSearch();
        }
    }

    /**
     * Re-reads the poster preference on resume and relayouts only when it changed. The null check
     * covers calls made when no binding has been created.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (binding != null) {
            boolean preferredPoster =
                    AppUtils.getBooleanPreference("search_poster", false);
            if (posterMode != preferredPoster) {
                posterMode = preferredPoster;
                refreshLayout();
            }
        }
    }

    /**
     * A fragment shown again after being hidden gets this callback instead of onResume, so the
     * same preference check is repeated here.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        if (!hidden && binding != null) {
            boolean preferredPoster =
                    AppUtils.getBooleanPreference("search_poster", false);
            if (posterMode != preferredPoster) {
                posterMode = preferredPoster;
                refreshLayout();
            }
        }
    }

    public final void updateLayout() {
        updateClearButton();
        binding.recordRecycler.post(new SearchTask(this, 1));
    }

    /**
     * Inflates the layout without a parent and looks up each required child in turn. id always
     * holds the id of the view being checked. Some views are only checked for presence and are not
     * passed on. The result is stored in binding and also returned.
     */
    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        LayoutInflater layoutInflater = getLayoutInflater();
        View root = layoutInflater.inflate(com.fengshao.android.inbox.R.layout.fragment_search, null, false);
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the return and reaching
        // the exception with that view's id.
        missingId:
        {
            id = com.fengshao.android.inbox.R.id.back;
            AppCompatImageView back = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (back == null) {
                break missingId;
            }
            id = com.fengshao.android.inbox.R.id.cancel;
            MaterialTextView cancel = (MaterialTextView) ViewBindings.findChildViewById(root, id);
            if (cancel == null) {
                break missingId;
            }
            id = com.fengshao.android.inbox.R.id.collect;
            CustomRecyclerView collect = (CustomRecyclerView) ViewBindings.findChildViewById(root, id);
            if (collect == null) {
                break missingId;
            }
            id = com.fengshao.android.inbox.R.id.collectBar;
            LinearLayoutCompat collectBar = (LinearLayoutCompat) ViewBindings.findChildViewById(root, id);
            if (collectBar == null) {
                break missingId;
            }
            id = com.fengshao.android.inbox.R.id.collectToggle;
            AppCompatImageView collectToggle = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (collectToggle == null) {
                break missingId;
            }
            id = com.fengshao.android.inbox.R.id.display;
            AppCompatImageView display = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (display == null) {
                break missingId;
            }
            id = com.fengshao.android.inbox.R.id.historyBlock;
            LinearLayoutCompat historyBlock = (LinearLayoutCompat) ViewBindings.findChildViewById(root, id);
            if (historyBlock == null) {
                break missingId;
            }
            id = com.fengshao.android.inbox.R.id.historyClear;
            AppCompatImageView historyClear = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (historyClear == null) {
                break missingId;
            }
            id = com.fengshao.android.inbox.R.id.historyTitle;
            if ((MaterialTextView) ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = com.fengshao.android.inbox.R.id.keyword;
            AppCompatEditText keyword = (AppCompatEditText) ViewBindings.findChildViewById(root, id);
            if (keyword == null) {
                break missingId;
            }
            id = com.fengshao.android.inbox.R.id.recordRecycler;
            RecyclerView recordRecycler = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (recordRecycler == null) {
                break missingId;
            }
            id = com.fengshao.android.inbox.R.id.recycler;
            RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (recycler == null) {
                break missingId;
            }
            id = com.fengshao.android.inbox.R.id.reset;
            AppCompatImageView reset = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (reset == null) {
                break missingId;
            }
            id = com.fengshao.android.inbox.R.id.resultBody;
            if ((LinearLayoutCompat) ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = com.fengshao.android.inbox.R.id.resultPanel;
            LinearLayoutCompat resultPanel = (LinearLayoutCompat) ViewBindings.findChildViewById(root, id);
            if (resultPanel == null) {
                break missingId;
            }
            // The layout's root must be a FrameLayout; any other root type fails this cast.
            FrameLayout layout = (FrameLayout) root;
            id = com.fengshao.android.inbox.R.id.searchBar;
            LinearLayoutCompat searchBar = (LinearLayoutCompat) ViewBindings.findChildViewById(root, id);
            if (searchBar == null) {
                break missingId;
            }
            id = com.fengshao.android.inbox.R.id.searchBtn;
            MaterialTextView searchBtn = (MaterialTextView) ViewBindings.findChildViewById(root, id);
            if (searchBtn == null) {
                break missingId;
            }
            id = com.fengshao.android.inbox.R.id.searchEmpty;
            LinearLayoutCompat searchEmpty = (LinearLayoutCompat) ViewBindings.findChildViewById(root, id);
            if (searchEmpty == null) {
                break missingId;
            }
            id = com.fengshao.android.inbox.R.id.searchEmptyAction;
            MaterialButton searchEmptyAction = (MaterialButton) ViewBindings.findChildViewById(root, id);
            if (searchEmptyAction == null) {
                break missingId;
            }
            id = com.fengshao.android.inbox.R.id.searchEmptyDesc;
            MaterialTextView searchEmptyDesc = (MaterialTextView) ViewBindings.findChildViewById(root, id);
            if (searchEmptyDesc == null) {
                break missingId;
            }
            id = com.fengshao.android.inbox.R.id.searchEmptyTitle;
            MaterialTextView searchEmptyTitle = (MaterialTextView) ViewBindings.findChildViewById(root, id);
            if (searchEmptyTitle == null) {
                break missingId;
            }
            id = com.fengshao.android.inbox.R.id.searchRow;
            if ((LinearLayoutCompat) ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = com.fengshao.android.inbox.R.id.searchStatus;
            MaterialTextView searchStatus = (MaterialTextView) ViewBindings.findChildViewById(root, id);
            if (searchStatus == null) {
                break missingId;
            }
            id = com.fengshao.android.inbox.R.id.site;
            AppCompatImageView site = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (site == null) {
                break missingId;
            }
            id = com.fengshao.android.inbox.R.id.siteNav;
            RecyclerView siteNav = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (siteNav == null) {
                break missingId;
            }
            id = com.fengshao.android.inbox.R.id.siteNavDivider;
            View siteNavDivider = ViewBindings.findChildViewById(root, id);
            if (siteNavDivider == null) {
                break missingId;
            }
            id = com.fengshao.android.inbox.R.id.subtitle;
            if ((MaterialTextView) ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = com.fengshao.android.inbox.R.id.suggestPanel;
            NestedScrollView suggestPanel = (NestedScrollView) ViewBindings.findChildViewById(root, id);
            if (suggestPanel == null) {
                break missingId;
            }
            id = com.fengshao.android.inbox.R.id.title;
            if ((MaterialTextView) ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = com.fengshao.android.inbox.R.id.titleBlock;
            LinearLayoutCompat titleBlock = (LinearLayoutCompat) ViewBindings.findChildViewById(root, id);
            if (titleBlock == null) {
                break missingId;
            }
            id = com.fengshao.android.inbox.R.id.topBar;
            LinearLayoutCompat topBar = (LinearLayoutCompat) ViewBindings.findChildViewById(root, id);
            if (topBar == null) {
                break missingId;
            }
            id = com.fengshao.android.inbox.R.id.word;
            MaterialTextView word = (MaterialTextView) ViewBindings.findChildViewById(root, id);
            if (word == null) {
                break missingId;
            }
            id = com.fengshao.android.inbox.R.id.wordRecycler;
            RecyclerView wordRecycler = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (wordRecycler == null) {
                break missingId;
            }
            return binding = new FragmentSearchBinding(layout, back, cancel, collect,
                    collectBar, collectToggle, display, historyBlock, historyClear,
                    keyword, recordRecycler, recycler, reset, resultPanel,
                    searchBar, searchBtn, searchEmpty, searchEmptyAction,
                    searchEmptyDesc, searchEmptyTitle, searchStatus, site, siteNav,
                    siteNavDivider, suggestPanel, titleBlock, topBar,
                    word, wordRecycler);
        }
        // Reached only through a break. The message names the resource of the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Each clickable view gets its own ClickHandler carrying a distinct integer. The keyword field
     * additionally gets focus, editor-action and text-change handlers.
     */
    @Override
    public final void bindListeners() {
        binding.back.setOnClickListener(new ClickHandler(this, 7));
        binding.cancel.setOnClickListener(new ClickHandler(this, 8));
        binding.historyClear.setOnClickListener(new ClickHandler(this, 0));
        binding.searchBtn.setOnClickListener(new ClickHandler(this, 1));
        binding.reset.setOnClickListener(new ClickHandler(this, 2));
        binding.site.setOnClickListener(new ClickHandler(this, 3));
        binding.display.setOnClickListener(new ClickHandler(this, 4));
        binding.searchEmptyAction.setOnClickListener(new ClickHandler(this, 5));
        binding.collectToggle.setOnClickListener(new ClickHandler(this, 6));
        binding.keyword.setOnFocusChangeListener(new FocusChangeHandler(this, 0));
        binding.keyword.setOnEditorActionListener(new EditorActionHandler(this, 5));
        binding.keyword.addTextChangedListener(new SearchTextWatcher(this, 1));
    }

    @Override
    public final void onViewCreated() {
        // tabMode comes from the fragment arguments and defaults to false. It hides the back
        // button, shows the title block and removes the search bar's start margin.
        tabMode = getArguments() != null && getArguments().getBoolean("tabMode", false);
        ViewCompat.setOnApplyWindowInsetsListener(binding.topBar, new SearchCallback(this, 2));
        ViewCompat.requestApplyInsets(binding.topBar);
        binding.keyword.setHint(com.fengshao.android.inbox.R.string.search_input_hint);
        binding.titleBlock.setVisibility(tabMode ? View.VISIBLE : View.GONE);
        binding.back.setVisibility(tabMode ? View.GONE : View.VISIBLE);
        binding.cancel.setVisibility(View.GONE);
        binding.site.setVisibility(View.VISIBLE);
        binding.display.setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams marginParams =
                (ViewGroup.MarginLayoutParams) binding.searchBar.getLayoutParams();
        // The left margin is 0 in tab mode and 10 dp otherwise. Layout params are reassigned only
        // when the value differs.
        int marginStart = tabMode ? 0 : StringUtil.dpToPx(10);
        if (marginParams.leftMargin != marginStart) {
            marginParams.leftMargin = marginStart;
            binding.searchBar.setLayoutParams(marginParams);
        }
        binding.wordRecycler.setHasFixedSize(false);
        wordAdapter = new WordAdapter(this);
        binding.wordRecycler.setAdapter(wordAdapter);
        binding.wordRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.recordRecycler.setHasFixedSize(false);
        historyAdapter = new CloudAdapter(this);
        binding.recordRecycler.setAdapter(historyAdapter);
        binding.recordRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The tab strip has no item animator, so activation changes redraw without animation.
        binding.collect.setItemAnimator(null);
        binding.collect.setHasFixedSize(true);
        binding.collect.setLayoutManager(
                new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        collectAdapter = new ResultAdapter(this, 0);
        binding.collect.setAdapter(collectAdapter);
        binding.recycler.setHasFixedSize(true);
        // The pager must exist before resultAdapter and the view-model observers, because
        // startSearch and selectCollect write to it.
        pager = new LoadMoreListener(this);
        binding.recycler.addOnScrollListener(pager);
        resultAdapter = new GridResultAdapter(this);
        binding.recycler.setAdapter(resultAdapter);
        siteAdapter = new StatusAdapter(new SearchCallback(this, 5));
        binding.siteNav.setAdapter(siteAdapter);
        binding.siteNav.setItemAnimator(null);
        // The poster preference is applied to the adapter before the first layout pass.
        posterMode =
                AppUtils.getBooleanPreference("search_poster", false);
        if (resultAdapter.poster != posterMode) {
            resultAdapter.poster = posterMode;
            resultAdapter.notifyDataSetChanged();
        }
        binding.recycler.post(new SearchTask(this, 3));
        binding.recycler.addOnLayoutChangeListener(new LayoutChangeHandler(this, 4));
        androidx.lifecycle.ViewModelStore owner = getViewModelStore();
        androidx.lifecycle.ViewModelProvider provider =
                new androidx.lifecycle.ViewModelProvider(
                        owner, getDefaultViewModelProviderFactory(), getDefaultViewModelCreationExtras());
        Class modelClass =
                SearchViewModel.class;
        // The key is built in the library's default-key format from the canonical name, so this
        // returns the instance keyed on that class in this fragment's store.
        String key = modelClass.getCanonicalName();
        if (key != null) {
            viewModel =
                    (SearchViewModel)
                            provider.get(
                                    "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(key),
                                    modelClass);
            // LiveData replays its last value to a new observer, so every stream is reset to null
            // before observing. This keeps a reused view model from delivering results of an
            // earlier search.
            viewModel.detail.setValue(null);
            viewModel.status.setValue(null);
            viewModel.progress.setValue(null);
            viewModel.result.setValue(null);
            viewModel.player.setValue(null);
            viewModel.action.setValue(null);
            viewModel.progress.observe(getViewLifecycleOwner(), new SearchCallback(this, 0));
            viewModel.result.observe(getViewLifecycleOwner(), new SearchCallback(this, 1));
            viewModel.status.observe(getViewLifecycleOwner(), new SearchCallback(this, 3));
            loadSites();
            setGridLayout(false);
            // An initial keyword from the arguments is placed in the box and suggestions are
            // loaded. A non-empty one starts the search right away.
            String query = getArguments() != null ? getArguments().getString("keyword", "") : "";
            setKeywordText(query);
            showSearchPanel(false);
            loadSuggestions(query);
            if (!TextUtils.isEmpty(query)) {
                submitSearch();
            }
            return;
        }
        // Reached only when the view-model class has no canonical name.
        throw new IllegalArgumentException(
                "Local and anonymous classes can not be ViewModels");
    }
}
