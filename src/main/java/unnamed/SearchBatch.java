package unnamed;

import com.tornerix.android.tv.bean.SearchProgress;
import com.tornerix.android.tv.bean.SearchSiteResult;
import com.tornerix.android.tv.bean.Site;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One search of every site: its generation (answers of an older one are dropped) and the counts
 * of sites that answered with titles, with nothing or failed.
 */
public final class SearchBatch {
    public final SearchViewModel viewModel;
    public final int generation;
    public final List<Site> sites;
    public final String keyword;
    public final AtomicInteger successCount = new AtomicInteger();
    public final AtomicInteger emptyCount = new AtomicInteger();
    public final AtomicInteger failedCount = new AtomicInteger();
    public final AtomicInteger finishedCount = new AtomicInteger();
    public volatile boolean searching;

    public SearchBatch(SearchViewModel viewModel, int generation, List<Site> sites, String keyword) {
        this.viewModel = viewModel;
        this.generation = generation;
        this.sites = sites;
        this.keyword = keyword;
    }

    public void setSearching(boolean searching) {
        this.searching = searching;
    }

    /** Emits the progress so far on the view model's status stream. */
    public void checkCompletion() {
        viewModel.status.emit(new SearchProgress(sites.size(), finishedCount.get(), successCount.get(), emptyCount.get(), failedCount.get(), searching));
    }

    /** A site that failed or timed out: counted and reported as failed. */
    public void fail(SearchFuture future, Site site) {
        viewModel.pendingTasks.remove(future);
        if (viewModel.searchGeneration.get() != generation) return;
        failedCount.incrementAndGet();
        viewModel.siteResults.emit(SearchSiteResult.failed(site));
        setSearching(finishedCount.incrementAndGet() < sites.size());
        checkCompletion();
    }
}
