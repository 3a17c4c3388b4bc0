package unnamed;

import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.bean.Site;

import java.util.concurrent.FutureTask;

/**
 * The search of one site within a SearchBatch: its answer goes to LambdaConsumer (success or
 * empty), an error or the site's timeout counts as failed, and a stopped search reports nothing.
 */
public final class SearchFuture extends FutureTask<Result> {
    public final SearchBatch batch;
    public final Site site;
    private volatile boolean timedOut;

    public SearchFuture(SearchBatch batch, Site site) {
        super(() -> SearchViewModel.searchContent(site, batch.keyword, true, "1"));
        this.batch = batch;
        this.site = site;
    }

    /** Gives up on the site once its time is over. */
    public void timeout() {
        if (isDone()) return;
        timedOut = true;
        cancel(true);
    }

    @Override
    protected void done() {
        if (isCancelled() && !timedOut) return;
        Result answer;
        try {
            answer = get();
        } catch (Exception e) {
            batch.fail(this, site);
            return;
        }
        new LambdaConsumer(1, batch, this, site).accept(answer);
    }
}
