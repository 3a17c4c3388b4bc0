/*
 * Pages a RecyclerView: scrolling to the bottom increments page and asks the callback for it, and
 * onResult corrects the page and hasMore from the loaded result. While loading is true no request
 * is made, and onResult clears it.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.bean.Result;

public final class LoadMoreListener extends RecyclerView.OnScrollListener {

    public final LoadMoreCallback callback;
    public int page = 1;
    public boolean hasMore = true;
    public boolean loading;

    public LoadMoreListener(LoadMoreCallback cb) {
        this.callback = cb;
    }

    /**
     * Nothing is requested while idle (scroll state 0), when there is no more data, while loading,
     * or if the list can still scroll down. The request also needs a positive vertical delta. For
     * example, at page 1 this requests "2".
     */
    @Override
    public final void onScrolled(RecyclerView view, int dx, int count) {
        boolean moreToLoad = hasMore && !loading;
        if (!moreToLoad) return;
        if (view.getScrollState() == 0) return;

        boolean canScroll = view.canScrollVertically(1);
        boolean atBottom = !canScroll;
        if (!atBottom) return;
        if (count > 0) {
            page++;
            String pageStr = String.valueOf(page);
            callback.onLoadMore(pageStr);
        }
    }

    /**
     * An empty page undoes the increment. hasMore stays true when pageCount is 0, and otherwise
     * only while page < pageCount; for example, page 3 of 3 gives false.
     */
    public final void onResult(Result result) {
        boolean empty = result.getList().isEmpty();
        if (empty) {
            page--;
        }

        // a page count of 0 means the total is unknown
        int pageCount = result.getPageCount();
        boolean hasMoreRaw = page < pageCount;
        hasMore = pageCount == 0 || hasMoreRaw;
        loading = false;
    }
}
