package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Parse;
import com.tornerix.android.tv.bean.Site;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * The VOD source loaded now: its config row, the sites, parsers and DoH servers read from the
 * source's JSON ("spider", "sites", "parses", "doh"), the home site and the parser chosen. A
 * multi-source depot ("urls": [{name, url}]) is saved as separate sources and its first one is
 * loaded.
 */
public final class VodState {

    public static final VodState instance = new VodState();

    static final ExecutorService executor = Executors.newSingleThreadExecutor();

    static final Handler handler = new Handler(Looper.getMainLooper());

    private static final Gson GSON = new Gson();

    public Config config = Config.create(0);

    public Parse parse;

    private final List<Site> sites = new ArrayList<>();

    private final List<Parse> parses = new ArrayList<>();

    /** The DoH servers; the first is always Doh(0), the system resolver. */
    private final ArrayList<Doh> dohList = new ArrayList<>(List.of(new Doh(0)));

    private Site home;

    private String spider = "";

    /**
     * Loads a source in the background and makes it the current one; the callback hears
     * onStart(), then onSuccess() or onError(message), on the main thread. Either end is also
     * posted as a ConfigEvent, so the screens showing the source show the new one, loaded or not.
     */
    public static void load(Config config, BackupTaskBase callback) {
        instance.clear();
        instance.config = config;
        instance.load(callback, false);
    }

    /** The id of the current source, 0 when none is saved. */
    public static int getCid() {
        return instance.config.getId();
    }

    public static String getSourceUrl() {
        return instance.config.getUrl();
    }

    /**
     * Loads the source in config. With cache true the text saved from the last load is used when
     * there is one; otherwise the address is read, and the saved text is used only when that
     * fails.
     */
    public void load(BackupTaskBase callback, boolean cache) {
        Config target = config;
        boolean shared = MediaSecret.sha256Hex(target.getUrl()).equals(MathUtil.pendingConfigHash);
        handler.post(callback::onStart);
        executor.execute(() -> {
            try {
                String text = read(target, cache, "VodConfig");
                synchronized (this) {
                    if (target != config) return;
                    parse(target, text);
                }
                target.setJson(text);
                // A source shared by a watch-party host (MathUtil) is used without being stored.
                if (!shared) target.update();
                handler.post(() -> EventBus.getDefault().post(new ConfigEvent(ConfigType.VOD)));
                handler.post(callback::onSuccess);
            } catch (Throwable e) {
                String message = TextUtils.isEmpty(e.getMessage()) ? e.getClass().getSimpleName() : e.getMessage();
                handler.post(() -> EventBus.getDefault().post(new ConfigEvent(ConfigType.VOD)));
                handler.post(() -> callback.onError(message));
            }
        });
    }

    /**
     * The text of a source: its address read now, or the text saved from the last load.
     */
    static String read(Config config, boolean cache, String tag) throws Exception {
        if (cache && !TextUtils.isEmpty(config.getJson())) return config.getJson();
        try {
            return ContentLoader.load(config.getUrl(), tag);
        } catch (Exception e) {
            if (TextUtils.isEmpty(config.getJson())) throw e;
            return config.getJson();
        }
    }

    private void parse(Config target, String text) throws Exception {
        JsonElement element = JsonUtils.parse(text);
        if (!element.isJsonObject()) throw new IllegalArgumentException("not a VOD source");
        JsonObject object = element.getAsJsonObject();
        if (object.has("urls") && !object.has("sites")) {
            Config first = null;
            for (JsonElement item : object.getAsJsonArray("urls")) {
                JsonObject entry = item.getAsJsonObject();
                String url = JsonUtils.getString(entry, "url");
                if (url.isEmpty()) continue;
                Config saved = Config.find(url, 0);
                String name = JsonUtils.getString(entry, "name");
                if (!name.isEmpty()) saved.name(name).save();
                if (first == null) first = saved;
            }
            if (first == null) throw new IllegalArgumentException("no source in depot");
            config = first;
            parse(first, read(first, false, "VodConfig"));
            return;
        }
        clear();
        spider = JsonUtils.getString(object, "spider");
        if (object.has("sites")) for (JsonElement item : object.getAsJsonArray("sites")) {
            Site site = Site.objectFrom(item, spider);
            if (!site.isEmpty() && !sites.contains(site)) sites.add(site);
        }
        if (object.has("parses")) for (JsonElement item : object.getAsJsonArray("parses")) {
            Parse item2 = GSON.fromJson(item, Parse.class);
            if (!item2.getName().isEmpty() && !parses.contains(item2)) parses.add(item2);
        }
        if (object.has("doh")) for (JsonElement item : object.getAsJsonArray("doh")) {
            Doh doh = GSON.fromJson(item, Doh.class);
            if (!dohList.contains(doh)) dohList.add(doh);
        }
        home = getSite(target.getHome());
        if (home.isEmpty() && !sites.isEmpty()) home = sites.get(0);
        parse = null;
        for (Parse item : parses) if (item.getName().equals(target.getParse())) parse = item;
        if (parse == null && !parses.isEmpty()) parse = parses.get(0);
        config = target;
    }

    /** Forgets the loaded sites, parsers and DoH servers, and the spiders made for those sites. */
    public synchronized void clear() {
        JarLoader.instance.clear();
        sites.clear();
        parses.clear();
        dohList.clear();
        dohList.add(new Doh(0));
        home = null;
        parse = null;
        spider = "";
    }

    public Config getConfig() {
        return config;
    }

    /** The spider JAR the source names for its sites. */
    public String getSpider() {
        return spider;
    }

    public List<Site> getSites() {
        return sites;
    }

    /** The site with this key, or a blank site. */
    public Site getSite(String key) {
        for (Site site : sites) if (site.getKey().equals(key)) return site;
        return new Site();
    }

    /** The home site, or a blank site when none is loaded. */
    public Site getHome() {
        return home == null ? new Site() : home;
    }

    /** Makes site the home site and keeps the choice with the source. */
    public void setHome(Site site) {
        home = site;
        config.setHome(site.getKey());
        config.save();
    }

    public List<Parse> getParses() {
        return parses;
    }

    /** Makes parse the parser used and keeps the choice with the source. */
    public void setParse(Parse parse) {
        this.parse = parse;
        config.setParse(parse.getName());
        config.save();
    }

    /**
     * The parsers of a type that serve a play line: those that list the line in "ext.flag" and
     * those that list no lines.
     */
    public List<Parse> filterParses(int type, String flag) {
        List<Parse> items = new ArrayList<>();
        for (Parse item : parses) {
            if (item.getType() != type) continue;
            if (item.getFlags().isEmpty() || item.getFlags().contains(flag)) items.add(item);
        }
        return items;
    }

    /** The DoH servers to choose from: the system resolver, then the source's. */
    public ArrayList<Doh> getDohList() {
        return dohList;
    }
}
