package com.tornerix.android.tv.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of a search: a site (or "all" for every site) with the titles found so far, its state
 * (the SearchSiteResult states plus loading) and the last page loaded.
 */
public class Collect {

    public static final int STATE_LOADING = 1;

    private final Site site;

    private final List<Vod> list;

    private int state;

    private int page;

    private boolean activated;

    public static Collect all() {
        return new Collect(Site.get("all", "全部"), SearchSiteResult.STATE_SUCCESS);
    }

    public static Collect loading(Site site) {
        return new Collect(site, STATE_LOADING);
    }

    private Collect(Site site, int state) {
        this.site = site;
        this.state = state;
        this.list = new ArrayList<>();
        this.page = 1;
    }

    public Site getSite() {
        return site;
    }

    public List<Vod> getList() {
        return list;
    }

    /**
     * Takes a site's answer: its titles and one of the SearchSiteResult states.
     */
    public void update(List<Vod> items, int state) {
        list.clear();
        list.addAll(items);
        this.state = state;
    }

    public boolean isAll() {
        return "all".equals(site.getKey());
    }

    public boolean isLoading() {
        return state == STATE_LOADING;
    }

    public boolean isEmpty() {
        return state == SearchSiteResult.STATE_EMPTY;
    }

    public boolean isFailed() {
        return state == SearchSiteResult.STATE_FAILED;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /** Whether this is the tab shown (exactly one tab of a search is). */
    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }
}
