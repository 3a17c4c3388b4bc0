package unnamed;

import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.bean.Site;
import com.tornerix.android.tv.bean.Vod;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

/**
 * What the detail and player screen asks of a site, off the main thread: a title's detail (its
 * lines and episodes) and the play result of an episode. A site's spider answers; "push_agent"
 * (an address opened from outside) and "cloud_agent" (a cloud drive share) need no spider, and an
 * answer carrying a cloud share link is resolved through the cloud drive.
 */
public final class PlayerApi {
    public static final String PUSH = "push_agent";
    public static final String CLOUD = "cloud_agent";

    /** The detail of a title: one vod with its play lines, bound to its site. */
    public static Result detailContent(String key, String id, String name) throws Exception {
        if (PUSH.equals(key) || CLOUD.equals(key)) return single(key, id, name);
        Site site = VodState.instance.getSite(key);
        Result result = Result.objectFrom(JarLoader.instance.getSpider(site).detailContent(Collections.singletonList(id)));
        for (Vod vod : result.getList()) vod.setSite(site);
        if (result.getKey().isEmpty()) result.setKey(key);
        return result;
    }

    /** A title of one line with one episode: the address itself. */
    private static Result single(String key, String id, String name) throws JSONException {
        JSONObject vod = new JSONObject()
                .put("vod_id", id)
                .put("vod_name", name == null || name.isEmpty() ? id : name)
                .put("vod_play_from", CLOUD.equals(key) ? "Cloud" : "Push")
                .put("vod_play_url", (name == null || name.isEmpty() ? "1" : name).replace("$", "").replace("#", "") + "$" + id);
        Result result = Result.objectFrom(new JSONObject().put("list", new JSONArray().put(vod)).toString());
        result.setKey(key);
        return result;
    }

    /**
     * The play result of an episode of a line: the spider's answer (or the address itself for
     * "push_agent"), resolved through its cloud drive when it is or carries a share link.
     */
    public static Result playerContent(String key, String flag, String url) throws Exception {
        Result result;
        if (CLOUD.equals(key)) {
            result = PendingIssueUtil.resolveCloudPlay(key, flag, url);
            if (result == null) throw new IllegalStateException("The cloud link cannot be played: " + url);
            return result;
        }
        if (PUSH.equals(key)) {
            result = Result.empty();
            result.setUrl(url);
        } else {
            Site site = VodState.instance.getSite(key);
            result = Result.objectFrom(JarLoader.instance.getSpider(site).playerContent(flag, url, new ArrayList<>()));
            if (result.getHeader().isEmpty()) result.setHeader(site.getHeader());
        }
        Result cloud = PendingIssueUtil.resolveWithFallback(key, flag, url, result);
        if (cloud != null) result = cloud;
        if (result.getFlag().isEmpty()) result.setFlag(flag);
        if (result.getKey().isEmpty()) result.setKey(key);
        return result;
    }
}
