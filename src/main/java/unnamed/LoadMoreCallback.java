package unnamed;

/** Receives LoadMoreListener's request for the next page of a list. */
public interface LoadMoreCallback {
    void onLoadMore(String page);
}
