package unnamed;

import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.bean.Site;

import java.util.concurrent.Callable;

/**
 * One search request to one site (a further page of its results), run by the search view model.
 */
public final class SearchResultHandler implements Callable<Result> {
    public final Site site;
    public final String keyword;
    public final boolean quick;
    public final String page;

    public SearchResultHandler(Site site, String keyword, boolean quick, String page) {
        this.site = site;
        this.keyword = keyword;
        this.quick = quick;
        this.page = page;
    }

    @Override
    public Result call() throws Exception {
        return SearchViewModel.searchContent(site, keyword, quick, page);
    }
}
