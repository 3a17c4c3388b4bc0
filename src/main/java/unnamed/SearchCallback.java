/*
 * A callback bound to a SearchFragment that sets top padding from window insets and, depending on
 * kind, merges per-site search results, appends further pages for the selected site, or applies
 * progress updates. Each result handler ignores input once the fragment has stopped searching or
 * when its input is null. The two result handlers also skip input while the result adapter is
 * empty. They write into the fragment's shared result map, running count, full result list and
 * adapters before refreshing the view, so all of them must run on the thread that owns those
 * views.
 */
package unnamed;

import android.view.View;

import com.tornerix.android.tv.bean.Collect;
import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.bean.SearchProgress;
import com.tornerix.android.tv.bean.SearchSiteResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Observer;

public final class SearchCallback implements OnApplyWindowInsetsListener, Observer {
    public final int kind;
    public final SearchFragment owner;

    public SearchCallback(SearchFragment searchFragment, int kind) {
        this.kind = kind;
        this.owner = searchFragment;
    }

    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        int paddingTop;
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars());
        // In tab mode the top padding is dropped entirely; otherwise, with a top inset of 60
        // pixels and StringUtil.dpToPx(8) giving 16, the padding becomes 76.
        if (this.owner.tabMode) {
            paddingTop = 0;
        } else {
            paddingTop = insets.top + StringUtil.dpToPx(8);
        }
        // Only the top padding changes, and the insets are returned unconsumed for other
        // listeners.
        view.setPadding(view.getPaddingLeft(), paddingTop, view.getPaddingRight(), view.getPaddingBottom());
        return windowInsets;
    }

    /**
     * kind 0 handles per-site results, kind 1 handles a further page for the selected site, and
     * any other kind handles progress.
     */
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                SearchSiteResult searchSiteResult = (SearchSiteResult) obj;
                HashMap resultMap = this.owner.resultMap;
                // Results that arrive after searching stops, or before the adapter has any rows,
                // are dropped.
                if (this.owner.searching && searchSiteResult != null && this.owner.collectAdapter.getItemCount() != 0) {
                    if (searchSiteResult.hasResult()) {
                        List list = searchSiteResult.getResult().getList();
                        // The list is copied once and that copy is shared by the map, the full
                        // list and the adapter.
                        ArrayList arrayList = new ArrayList(list);
                        // Adds this batch to the running count; for example, 12 so far plus a
                        // batch of 8 gives 20.
                        this.owner.searchCount = this.owner.searchCount + arrayList.size();
                        resultMap.put(searchSiteResult.getSite().getKey(), arrayList);
                        this.owner.allResults.addAll(arrayList);
                        this.owner.collectAdapter.update(searchSiteResult.getSite(), arrayList, 0);
                        ResultAdapter resultAdapter = this.owner.collectAdapter;
                        if (resultAdapter.getItemCount() != 0) {
                            ((Collect) resultAdapter.getItem(0)).getList().addAll(arrayList);
                            resultAdapter.notifyItemChanged(0);
                        }
                    } else {
                        // A site with no results still gets an empty entry, and its state is
                        // passed to the adapter so the row can show why it is empty.
                        resultMap.put(searchSiteResult.getSite().getKey(), Collections.EMPTY_LIST);
                        this.owner.collectAdapter.update(searchSiteResult.getSite(), Collections.EMPTY_LIST, searchSiteResult.getState());
                    }
                    this.owner.siteAdapter.notifySite(searchSiteResult.getSite());
                    this.owner.refreshResults(false);
                    return;
                }
                return;
            case 1:
                Result result = (Result) obj;
                if (this.owner.searching && result != null && this.owner.collectAdapter.getItemCount() != 0) {
                    // Every page reaches the pager, even one that is later discarded.
                    this.owner.pager.onResult(result);
                    // A page is merged only when it is non-empty and belongs to the site currently
                    // selected; pages for other sites are dropped after being paged.
                    if (!result.getList().isEmpty() && this.owner.collectAdapter.getSelected().getSite().equals(result.getVod().getSite())) {
                        List list2 = result.getList();
                        ArrayList arrayList2 = new ArrayList(list2);
                        // Creates the site's list on first use, so a page can be appended even if
                        // no per-site result stored one.
                        List list3 = (List) this.owner.resultMap.computeIfAbsent(this.owner.collectAdapter.getSelected().getSite().getKey(), new ListFactory(29));
                        list3.addAll(arrayList2);
                        this.owner.allResults.addAll(arrayList2);
                        this.owner.collectAdapter.getSelected().getList().addAll(arrayList2);
                        ResultAdapter adapter = this.owner.collectAdapter;
                        if (adapter.getItemCount() != 0) {
                            ((Collect) adapter.getItem(0)).getList().addAll(arrayList2);
                            adapter.notifyItemChanged(0);
                        }
                        ResultAdapter selectedAdapter = this.owner.collectAdapter;
                        // Both the combined row 0 and the selected row changed, so both are
                        // redrawn.
                        selectedAdapter.notifyItemChanged(selectedAdapter.getSelectedPosition());
                        this.owner.siteAdapter.notifySite(this.owner.collectAdapter.getSelected().getSite());
                        this.owner.refreshResults(false);
                        return;
                    }
                    return;
                }
                return;
            default:
                SearchProgress searchProgress = (SearchProgress) obj;
                if (this.owner.searching && searchProgress != null) {
                    this.owner.progress = searchProgress;
                    StatusAdapter siteAdapter = this.owner.siteAdapter;
                    boolean finished = !searchProgress.isRunning();
                    // Redraws the site list only when the finished flag actually flips, which
                    // avoids a full refresh on every progress tick.
                    if (siteAdapter.finished != finished) {
                        siteAdapter.finished = finished;
                        siteAdapter.notifyDataSetChanged();
                    }
                    // With no rows there is no selection, so null is passed to both status
                    // updates.
                    this.owner.updateStatusText(this.owner.collectAdapter.getItemCount() == 0 ? null : this.owner.collectAdapter.getSelected());
                    this.owner.updateEmptyState(this.owner.collectAdapter.getItemCount() != 0 ? this.owner.collectAdapter.getSelected() : null);
                    return;
                }
                return;
        }
    }
}
