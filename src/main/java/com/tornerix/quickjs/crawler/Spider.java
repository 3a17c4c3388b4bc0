package com.tornerix.quickjs.crawler;

import android.content.Context;

import com.tornerix.quickjs.method.Global;
import com.whl.quickjs.wrapper.JSFunction;
import com.whl.quickjs.wrapper.JSObject;
import com.whl.quickjs.wrapper.QuickJSContext;

import java.util.HashMap;
import java.util.List;

import unnamed.ContentLoader;

/**
 * A site whose "api" is a script. The script gets the Global functions and defines the spider
 * calls init, home, category, detail, search and play: as globals, on the object of its "export
 * default", or on the object its __jsEvalReturn() returns ("export" is dropped, as the engine
 * runs plain scripts). Objects the calls return are handed on as JSON text.
 */
public class Spider extends com.github.catvod.crawler.Spider {

    private final String api;

    private QuickJSContext context;

    private JSObject target;

    public Spider(String api) {
        this.api = api;
    }

    @Override
    public void init(Context context, String extend) throws Exception {
        String script = ContentLoader.load(api, "Spider");
        script = script.replaceAll("\\bexport\\s+default\\s", "var __JS_SPIDER__ = ").replaceAll("\\bexport\\s+(?=(async\\s+)?function|const|let|var|class)", "");
        this.context = QuickJSContext.create();
        new Global(this.context);
        this.context.evaluate(script, api);
        JSObject global = this.context.getGlobalObject();
        Object spider = global.getProperty("__JS_SPIDER__");
        JSFunction entry = global.getJSFunction("__jsEvalReturn");
        if (spider == null && entry != null) spider = entry.call();
        target = spider instanceof JSObject ? (JSObject) spider : global;
        call("init", extend);
    }

    private String call(String name, Object... args) {
        JSFunction function = target.getJSFunction(name);
        if (function == null) return "";
        Object result = function.call(args);
        if (result instanceof JSObject) return ((JSObject) result).stringify();
        return result == null ? "" : result.toString();
    }

    @Override
    public String homeContent(boolean filter) {
        return call("home", filter);
    }

    @Override
    public String categoryContent(String tid, String pg, boolean filter, HashMap<String, String> extend) {
        return call("category", tid, pg, filter, extend);
    }

    @Override
    public String detailContent(List<String> ids) {
        return call("detail", ids.isEmpty() ? "" : ids.get(0));
    }

    @Override
    public String searchContent(String key, boolean quick) {
        return call("search", key, quick);
    }

    @Override
    public String searchContent(String key, boolean quick, String pg) {
        return call("search", key, quick, pg);
    }

    @Override
    public String playerContent(String flag, String id, List<String> vipFlags) {
        return call("play", flag, id, vipFlags);
    }

    @Override
    public void destroy() {
        if (context != null) context.destroy();
    }
}
