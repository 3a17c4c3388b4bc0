/*
 * Outcome of a search on one site. Objects come only from the three factories. Failed and empty
 * outcomes carry an empty Result, and the getters replace null with an empty Result or a new Site.
 */
package com.tornerix.android.tv.bean;

public class SearchSiteResult {

    public static final int STATE_SUCCESS = 0;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_FAILED = 3;

    private final Site site;
    private final Result result;
    private final int state;

    private SearchSiteResult(Site site, Result result, int state) {
        this.site = site;
        this.result = result;
        this.state = state;
    }

    public static SearchSiteResult failed(Site site) {
        return new SearchSiteResult(site, Result.empty(), STATE_FAILED);
    }

    public static SearchSiteResult empty(Site site) {
        return new SearchSiteResult(site, Result.empty(), STATE_EMPTY);
    }

    /**
     * A null result is allowed here; getResult then returns an empty one and hasResult returns
     * false.
     */
    public static SearchSiteResult success(Site site, Result result) {
        return new SearchSiteResult(site, result, STATE_SUCCESS);
    }

    public Result getResult() {
        return result == null ? Result.empty() : result;
    }

    public Site getSite() {
        return site == null ? new Site() : site;
    }

    public int getState() {
        return state;
    }

    public boolean hasResult() {
        return !getResult().getList().isEmpty();
    }
}
