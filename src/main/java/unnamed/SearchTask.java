package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Steps of the search screen run after a list changed: 0 and 1 show the newest search history
 * entry, 3 gives the result list its grid, 4 scrolls the results back to the top, 5 (the tabs of
 * a new search are in place) shows the "all" tab and starts the search of every site.
 */
public final class SearchTask implements Runnable {
    public final SearchFragment fragment;
    public final int mode;

    public SearchTask(SearchFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (fragment.binding == null) return;
        switch (mode) {
            case 3:
                if (fragment.binding.recycler.getLayoutManager() == null) {
                    fragment.binding.recycler.setLayoutManager(new GridLayoutManager(fragment.requireContext(), 1));
                }
                fragment.refreshLayout();
                return;
            case 4:
                fragment.binding.recycler.scrollToPosition(0);
                return;
            case 5:
                fragment.selectCollect(0);
                fragment.viewModel.search(fragment.searchableSites, fragment.keyword);
                return;
            default:
                fragment.binding.recordRecycler.scrollToPosition(0);
        }
    }
}
