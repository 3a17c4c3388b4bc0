package unnamed;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.bean.Site;
import com.tornerix.android.tv.bean.Style;
import com.tornerix.android.tv.bean.Vod;
import com.tornerix.android.tv.ui.activity.FolderActivity;
import com.tornerix.android.tv.ui.activity.SearchActivity;
import com.tornerix.android.tv.ui.activity.VideoActivity;

import java.util.HashMap;

/**
 * One page of titles of a site's category (or folder), page after page as the grid scrolls, with
 * the chosen filter values (filterMap). A title opens its detail, a folder opens inside the folder
 * screen, and a long press searches the title on every site.
 */
public class ItemListener extends BaseFragment implements LoadMoreCallback {
    public HashMap<String, String> filterMap = new HashMap<>();
    public String key;
    public String typeId;
    public Style style;
    public boolean folder;
    public RecyclerView recycler;
    public TextView empty;
    public VodAdapter adapter;
    public LoadMoreListener pager;
    public SearchViewModel viewModel;

    public static ItemListener newInstance(String key, String typeId, Style style, HashMap filters, boolean folder, int y) {
        Bundle args = new Bundle();
        args.putString("key", key);
        args.putString("typeId", typeId);
        args.putParcelable("style", style);
        args.putSerializable("filters", filters);
        args.putBoolean("folder", folder);
        args.putInt("y", y);
        ItemListener fragment = new ItemListener();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.fragment_item_list, container, false);
        recycler = root.findViewById(R.id.recycler);
        empty = root.findViewById(R.id.empty);
        return () -> root;
    }

    @Override
    public void onViewCreated() {
        Bundle args = requireArguments();
        key = args.getString("key");
        typeId = args.getString("typeId");
        style = args.getParcelable("style");
        if (style == null) style = Style.rect();
        folder = args.getBoolean("folder");
        HashMap saved = (HashMap) args.getSerializable("filters");
        if (saved != null) filterMap.putAll(saved);
        recycler.setPadding(recycler.getPaddingLeft(), args.getInt("y"), recycler.getPaddingRight(), recycler.getPaddingBottom());
        int columns = columns();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = (metrics.widthPixels - StringUtil.dpToPx(24)) / columns - StringUtil.dpToPx(8);
        recycler.setLayoutManager(new GridLayoutManager(requireContext(), columns));
        adapter = new VodAdapter(this, style, new int[] {width, (int) (width / style.getRatio())});
        recycler.setAdapter(adapter);
        pager = new LoadMoreListener(this);
        recycler.addOnScrollListener(pager);
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        // A view made again (back from a sub-folder) takes refresh()'s pages, not the last one kept.
        viewModel.result.setValue(null);
        viewModel.result.observe(getViewLifecycleOwner(), new SwitchCallback(this, 0));
        refresh();
    }

    /** Columns of the grid: one for the list style, else after the "size" setting and the screen. */
    private int columns() {
        if (style.isList()) return 1;
        boolean landscape = StringUtil.isLandscape(requireActivity());
        int size = AppUtils.getIntPreference(0, "size");
        int[] counts = landscape ? new int[] {6, 5, 4} : new int[] {4, 3, 2};
        return counts[Math.min(Math.max(size, 0), counts.length - 1)];
    }

    /** Loads the first page again, with the current filters. */
    public void refresh() {
        pager.page = 1;
        pager.hasMore = true;
        adapter.clear(null);
        load("1");
    }

    private void load(String page) {
        pager.loading = true;
        Site site = VodState.instance.getSite(key);
        viewModel.execute(SearchEvent.CATEGORY, viewModel.result, SearchViewModel.buildPayload("site_key", key, "type_id", typeId, "page", page),
                () -> SearchViewModel.categoryContent(site, typeId, page, filterMap));
    }

    @Override
    public void onLoadMore(String page) {
        load(page);
    }

    /** Adds a page of titles; the first page replaces the grid. */
    public void showResult(Result result) {
        if (result == null || adapter == null) return;
        int start = adapter.items.size();
        adapter.items.addAll(result.getList());
        adapter.notifyItemRangeInserted(start, result.getList().size());
        pager.onResult(result);
        empty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** A folder opens below this one (or in the folder screen); a title opens its detail. */
    public void onItemClick(Vod vod) {
        if (vod.isFolder()) {
            Fragment parent = getParentFragment();
            if (parent instanceof FolderFragment) {
                FolderFragment folderPage = (FolderFragment) parent;
                folderPage.pathNames.add(vod.getName());
                folderPage.getChildFragmentManager().beginTransaction()
                        .replace(R.id.container, newInstance(key, vod.getId(), style, new HashMap(), true, requireArguments().getInt("y")))
                        .addToBackStack(null).commit();
                folderPage.renderBreadcrumbs();
            } else {
                FolderActivity.start(requireActivity(), key, Result.folder(vod));
            }
            return;
        }
        VideoActivity.start(requireActivity(), key, vod.getId(), vod.getName(), vod.getPic());
    }

    /** Searches the title on every site. */
    public boolean onLongClick(Vod vod) {
        SearchActivity.start(requireActivity(), vod.getName());
        return true;
    }
}
