package com.github.catvod.crawler;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for catvod's Spider (not served): the base class of a site spider loaded from a JAR or
 * run as a script. Each call answers a site request with the JSON the app reads as a Result; a
 * spider overrides the calls its site supports, the others answer "".
 */
public abstract class Spider {

    /** Called once with the site's "ext" before any other call. */
    public void init(Context context, String extend) throws Exception {
    }

    public String homeContent(boolean filter) throws Exception {
        return "";
    }

    public String categoryContent(String tid, String pg, boolean filter, HashMap<String, String> extend) throws Exception {
        return "";
    }

    public String detailContent(List<String> ids) throws Exception {
        return "";
    }

    public String searchContent(String key, boolean quick) throws Exception {
        return "";
    }

    /** A further page (pg from "2") of a search. */
    public String searchContent(String key, boolean quick, String pg) throws Exception {
        return "";
    }

    public String playerContent(String flag, String id, List<String> vipFlags) throws Exception {
        return "";
    }

    /** Frees what the spider holds. */
    public void destroy() {
    }
}
