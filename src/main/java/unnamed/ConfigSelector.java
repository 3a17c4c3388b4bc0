/*
 * Shows the current VOD source's home site as a row of category tabs over a pager with one grid
 * page per category. onViewCreated wires one StatusAdapter to both tabs and pager, observes the
 * view model's result and calls reload. reload shows the site name and announcement, then asks the
 * view model for home content. The result reaches showHome, which refills the shared items and
 * rebuilds the pages. Methods that touch views after creation return early while binding is null.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fengshao.android.inbox.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Filter;
import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.bean.Site;
import com.tornerix.android.tv.bean.Style;
import com.tornerix.android.tv.ui.activity.HomeActivity;
import com.tornerix.android.tv.ui.activity.SourceManageActivity;
import com.tornerix.android.tv.ui.activity.UpdateNoticeActivity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * The VOD home page: the current source's home site with a tab and a page per category (each an
 * ItemListener grid), the server's announcement, and the menu buttons of MainMenuClickListener
 * (search, history, notices, source sheet, options, filters, all categories, reload, casting).
 */
public class ConfigSelector extends BaseFragment {
    /**
     * Null until inflateBinding runs; reload and showHome check it before touching views.
     */
    public VodHomeBinding binding;
    public StatusAdapter adapter;
    /**
     * Always the same object as adapter; both are set together in onViewCreated.
     */
    public StatusAdapter tabAdapter;
    public SearchViewModel viewModel;
    public FilterDialog filterDialog;
    /**
     * The config the options menu was opened for, captured before its dialog shows.
     */
    public Config selectedSite;
    public View rootView;
    public View listView;
    /**
     * The announcement text reload shows; an empty value hides the banner.
     */
    public String keyword = "";
    public boolean expanded;
    /**
     * The page the pager last made primary, updated by setPrimaryItem.
     */
    public ItemListener currentPage;
    /**
     * Null until bindListeners creates it, which is why reload checks it.
     */
    public SettingsPanel livePanel;
    private PagerAdapter pagerAdapter;

    /** The announcement text: its title and text on two lines; "" when it is off or empty. */
    public static String formatAnnouncement(JSONObject announcement) {
        // optBoolean yields false for a missing "enabled" key, so an announcement object without
        // it shows nothing.
        if (announcement == null || !announcement.optBoolean("enabled")) return "";
        String title = UpdateNoticeActivity.optFirstString(announcement, "title", "name");
        String text = UpdateNoticeActivity.optFirstString(announcement, "text", "content", "desc", "summary");
        // With title "A" and empty text the result is "A"; with both set, "A\nB". With an empty
        // title the text is returned as is.
        return TextUtils.isEmpty(title) ? text : TextUtils.isEmpty(text) ? title : title + "\n" + text;
    }

    public final int dp(int value) {
        return StringUtil.dpToPx(value);
    }

    @Override
    public VodHomeBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return binding = new VodHomeBinding(inflater.inflate(R.layout.fragment_vod_home, container, false));
    }

    @Override
    public void onViewCreated() {
        rootView = binding.root;
        listView = binding.pager;
        // Tabs and pages read the same item list, so their counts and positions always match.
        adapter = tabAdapter = new StatusAdapter(this);
        binding.tabs.setAdapter(adapter);
        // Needs binding set just above, and gives the tabs their single-row layout before any
        // items arrive.
        setExpanded(false);
        // Only the visible category page is resumed; the others stay started.
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return adapter.items.size();
            }

            @Override
            public Fragment getItem(int position) {
                return newPage((com.tornerix.android.tv.bean.Class) adapter.items.get(position));
            }

            @Override
            public int getItemPosition(Object object) {
                // Makes every notifyDataSetChanged drop and recreate all pages, so no page of the
                // old category list survives showHome.
                return POSITION_NONE;
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                super.setPrimaryItem(container, position, object);
                // The cast holds because newPage is the only source of pages and it returns an
                // ItemListener.
                currentPage = (ItemListener) object;
            }
        };
        binding.pager.setAdapter(pagerAdapter);
        binding.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight and scroll in step when the user swipes pages.
                tabAdapter.setSelected(position);
                binding.tabs.scrollToPosition(position);
            }
        });
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        // Observing with the view's lifecycle stops updates once the view is destroyed.
        viewModel.result.observe(getViewLifecycleOwner(), home -> showHome((Result) home));
        BackgroundExecutor.execute(new SettingsTask(this, 3));
        // Runs after the observer is attached, so the home result it triggers reaches showHome.
        reload();
    }

    @Override
    public void bindListeners() {
        binding.notice.setOnClickListener(new MainMenuClickListener(this, 0));
        binding.options.setOnClickListener(new MainMenuClickListener(this, 1));
        binding.search.setOnClickListener(new MainMenuClickListener(this, 3));
        binding.expand.setOnClickListener(new MainMenuClickListener(this, 4));
        binding.filter.setOnClickListener(new MainMenuClickListener(this, 5));
        binding.reload.setOnClickListener(new MainMenuClickListener(this, 6));
        binding.cast.setOnClickListener(new MainMenuClickListener(this, 7));
        binding.siteName.setOnClickListener(new MainMenuClickListener(this, 8));
        binding.history.setOnClickListener(new MainMenuClickListener(this, 9));
        // Runs SettingsTask 0 right on the main thread, the same call as the options menu's import
        // item.
        binding.importSource.setOnClickListener(view -> new SettingsTask(this, 0).run());
        livePanel = new SettingsPanel(this, binding.livePanel);
        // The toolbar's menu reports its items to PlayerHelper, which hands them to the ToolbarMenuHandler.
        binding.toolbar.inflateMenu(R.menu.menu_home);
        PlayerHelper.Toolbar toolbar = new PlayerHelper.Toolbar();
        toolbar.mOnMenuItemClickListener = new ToolbarMenuHandler(this);
        PlayerHelper.ActionMenuView menuView = new PlayerHelper.ActionMenuView();
        menuView.mOnMenuItemClickListener = new MenuClickListener();
        menuView.mOnMenuItemClickListener.holder = toolbar;
        ((MenuBuilder) binding.toolbar.getMenu()).setCallback(new PlayerHelper(menuView));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the cast button follows a cast session started or ended
        // while away.
        if (binding != null) binding.cast.setVisibility(CloudCookieUtil.castSession != null ? View.VISIBLE : View.GONE);
    }

    private ItemListener newPage(com.tornerix.android.tv.bean.Class type) {
        Site home = VodState.instance.getHome();
        // Style falls back from the category's own, to the home site's, to Style.rect().
        Style style = type.getStyle() != null ? type.getStyle() : home.getStyle() != null ? home.getStyle() : Style.rect();
        HashMap<String, String> filters = new HashMap<>();
        // Only filters with an init value are preset; each key maps to what setActivated returns
        // for that init.
        for (Filter filter : type.getFilters()) if (filter.getInit() != null) filters.put(filter.getKey(), filter.setActivated(filter.getInit()));
        return ItemListener.newInstance(home.getKey(), type.getTypeId(), style, filters, type.isFolder(), 0);
    }

    /** Shows the source and announcement again and loads the home site's categories. */
    public void reload() {
        if (binding == null) return;
        Site home = VodState.instance.getHome();
        Config config = VodState.instance.getConfig();
        // Home name if there is a home site; otherwise the empty-home text when the config is
        // empty, else the config's description.
        binding.siteName.setText(!home.isEmpty() ? home.getName() : config.isEmpty() ? getString(R.string.screens_home_empty) : config.getDesc());
        binding.announcement.setText(keyword);
        binding.announcement.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
        if (livePanel != null) livePanel.refresh();
        // With no home site nothing is loaded; an empty result shows the empty view and the import
        // button.
        if (home.isEmpty()) {
            showHome(Result.empty());
            return;
        }
        // The request is keyed by the site key, and homeContent(home) produces the content; its
        // result arrives through the observer, not a return value.
        viewModel.execute(SearchEvent.HOME, viewModel.result, SearchViewModel.buildPayload("site_key", home.getKey()), () -> SearchViewModel.homeContent(home));
    }

    /** Fills the tabs and pages with the categories of result; none shows the empty view. */
    public void showHome(Result result) {
        if (binding == null || result == null) return;
        List<com.tornerix.android.tv.bean.Class> types = result.getTypes();
        adapter.items.clear();
        // Items change before notifyDataSetChanged, because getCount reads them.
        adapter.items.addAll(types);
        adapter.setSelected(0);
        pagerAdapter.notifyDataSetChanged();
        // Jumps to the first category without animation, since the old page list is gone.
        binding.pager.setCurrentItem(0, false);
        boolean none = types.isEmpty();
        binding.empty.setVisibility(none ? View.VISIBLE : View.GONE);
        binding.importSource.setVisibility(VodState.instance.getHome().isEmpty() ? View.VISIBLE : View.GONE);
        // Distinguishes no home site from a site that returned no categories.
        binding.emptyText.setText(VodState.instance.getHome().isEmpty() ? R.string.screens_home_empty : R.string.screens_home_no_class);
        binding.filter.setVisibility(none ? View.GONE : View.VISIBLE);
    }

    /** Loads config as the VOD source (behind a progress dialog), then shows its home. */
    public void select(Config config) {
        // Requires the fragment to sit in HomeActivity; any other host fails the cast.
        VodState.load(config, new HomeConfigCallback((HomeActivity) requireActivity(), 0));
    }

    /** The category tabs as one row, or expanded as a grid of every category. */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        binding.tabs.setLayoutManager(expanded ? new GridLayoutManager(requireContext(), 4) : new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        binding.expand.setActivated(expanded);
    }

    /** Opens the filters of the page shown, or closes an open filter sheet. */
    public void setFilterVisible(boolean visible) {
        // Any open sheet is closed first, so at most one exists; passing false only closes.
        if (filterDialog != null) filterDialog.dismiss();
        filterDialog = null;
        // The empty check keeps the index read below in range.
        if (visible && !adapter.items.isEmpty()) {
            FilterDialog dialog = new FilterDialog();
            dialog.filters = ((com.tornerix.android.tv.bean.Class) adapter.items.get(binding.pager.getCurrentItem())).getFilters();
            dialog.show(this);
        }
    }

    /** The menu of the source: edit it, import another, manage the saved ones, reload. */
    public void showOptions() {
        selectedSite = VodState.instance.getConfig();
        String[] items = {getString(R.string.screens_home_edit_source), getString(R.string.screens_home_import_source),
                getString(R.string.screens_home_manage_sources), getString(R.string.screens_home_reload)};
        new MaterialAlertDialogBuilder(requireContext()).setItems(items, (dialog, which) -> {
            // Index 0 edits (SettingsTask 2), 1 imports (SettingsTask 0), 2 manages the saved
            // sources; any other index reloads.
            if (which == 0) new SettingsTask(this, 2).run();
            else if (which == 1) new SettingsTask(this, 0).run();
            else if (which == 2) SourceManageActivity.start2(requireActivity(), 0);
            else reload();
        }).show();
    }

    /** The announcement could not be fetched: its banner stays hidden. */
    public void onAnnouncementFailed() {
        // Hides the banner even when keyword holds text from an earlier reload.
        binding.announcement.setVisibility(View.GONE);
    }
}
