package unnamed;

import androidx.lifecycle.ViewModel;

import com.github.catvod.crawler.Spider;

import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.bean.Site;
import com.tornerix.android.tv.bean.Vod;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads what the screens show from the sites' spiders, off the main thread: a site's home, a
 * category page, one site's search page, and the search of every site at once (one task per site
 * on search_threads threads, each with the site's timeout). Answers arrive on the main thread
 * through the streams: progress carries each site's SearchSiteResult, status the SearchProgress,
 * result the requested pages.
 */
public class SearchViewModel extends ViewModel {
    public final ResultSink detail = new ResultSink();
    public final ResultSink status = new ResultSink();
    public final ResultSink progress = new ResultSink();
    public final ResultSink result = new ResultSink();
    public final ResultSink player = new ResultSink();
    public final ResultSink action = new ResultSink();
    public final ResultSink siteResults = progress;
    public final ResultSink mergedResults = new ResultSink();
    public final Set<Future> pendingTasks = ConcurrentHashMap.newKeySet();
    public final AtomicInteger searchGeneration = new AtomicInteger();
    public ExecutorService searchExecutor;

    /** A JSON object of the given name and value pairs (for the event log). */
    public static JSONObject buildPayload(Object... pairs) {
        JSONObject payload = new JSONObject();
        try {
            for (int i = 0; i + 1 < pairs.length; i += 2) payload.put(String.valueOf(pairs[i]), pairs[i + 1]);
        } catch (JSONException ignored) {
        }
        return payload;
    }

    private static Result bind(Result result, Site site) {
        for (Vod vod : result.getList()) vod.setSite(site);
        return result;
    }

    /** The home of a site: its categories (with filters) and recommended titles. */
    public static Result homeContent(Site site) throws Exception {
        return bind(Result.objectFrom(JarLoader.instance.getSpider(site).homeContent(true)), site);
    }

    /** One page of a category, with the chosen filter values. */
    public static Result categoryContent(Site site, String typeId, String page, HashMap<String, String> filters) throws Exception {
        return bind(Result.objectFrom(JarLoader.instance.getSpider(site).categoryContent(typeId, page, true, filters)), site);
    }

    /** One page of a site's search answer. */
    public static Result searchContent(Site site, String keyword, boolean quick, String page) throws Exception {
        Spider spider = JarLoader.instance.getSpider(site);
        return bind(Result.objectFrom("1".equals(page) ? spider.searchContent(keyword, quick) : spider.searchContent(keyword, quick, page)), site);
    }

    /**
     * Runs task in the background and emits its answer to target; a failure is logged under the
     * event's name with payload and emits an empty result.
     */
    public void execute(SearchEvent event, ResultSink target, JSONObject payload, Callable<Result> task) {
        pendingTasks.add(BackgroundExecutor.submit(() -> {
            Result answer;
            try {
                answer = task.call();
            } catch (Exception e) {
                try {
                    EventLog.recordEvent("SiteViewModel", event.name().toLowerCase() + "_error", payload.put("error", String.valueOf(e)));
                } catch (JSONException ignored) {
                }
                answer = null;
            }
            target.emit(answer == null ? Result.empty() : answer);
        }));
    }

    /**
     * Searches keyword on every site at once. Each site answers on progress (success, empty or
     * failed) and the overall count on status; an earlier search is stopped first.
     */
    public void search(List<Site> sites, String keyword) {
        stopSearch();
        searchExecutor = Executors.newFixedThreadPool(AppSettings.getSearchThreads());
        SearchBatch batch = new SearchBatch(this, searchGeneration.get(), new ArrayList<>(sites), keyword);
        batch.setSearching(!sites.isEmpty());
        batch.checkCompletion();
        for (Site site : sites) {
            SearchFuture future = new SearchFuture(batch, site);
            pendingTasks.add(future);
            searchExecutor.execute(future);
            BackgroundExecutor.scheduler.schedule(future::timeout, site.getTimeout(), TimeUnit.SECONDS);
        }
    }

    /** Drops every running search: their late answers are ignored. */
    public void stopSearch() {
        searchGeneration.incrementAndGet();
        for (Future task : pendingTasks) task.cancel(true);
        pendingTasks.clear();
        if (searchExecutor != null) searchExecutor.shutdownNow();
        searchExecutor = null;
    }

    @Override
    protected void onCleared() {
        stopSearch();
    }
}
