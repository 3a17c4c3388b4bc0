package unnamed;

import android.text.TextUtils;

import com.tornerix.android.tv.bean.DanmakuMatchContext;
import com.tornerix.android.tv.bean.DanmakuSearchItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Finds the danmaku of an episode on the danmaku API (preference danmaku_api): the API's episode
 * search ("api/v2/search/episodes?anime=&episode=") lists titles with their episodes, and each hit
 * becomes a DanmakuSearchItem whose comments are at "api/v2/comment/{id}?format=xml". match picks a
 * confident hit for automatic loading, search the best hit for a user's request, list every hit.
 */
public final class DanmakuMatcher {

    /** Bracketed notes and a trailing year that site titles carry ("Name (2020) [HD]"). */
    public static final Pattern PATTERN = Pattern.compile("[\\[【(（《].*?[\\]】)）》]|\\s+\\d{4}$");

    private static final Pattern YEAR = Pattern.compile("(19|20)\\d{2}");

    /** The smallest score match accepts: the title must at least contain the other. */
    public static final int MATCH_SCORE = 50;

    /** The best hit for an automatic load; throws when none is confident enough. */
    public static DanmakuSearchItem match(DanmakuMatchContext context) throws DanmakuMatchException {
        DanmakuSearchItem best = best(context);
        if (best.getScore() < MATCH_SCORE) throw new DanmakuMatchException(3, "No danmaku matches " + context.getTitle());
        return best;
    }

    /** The best hit whatever its score; throws only when the API lists nothing. */
    public static DanmakuSearchItem search(DanmakuMatchContext context) throws DanmakuMatchException {
        return best(context);
    }

    /** Every episode the API lists for a keyword, in its order. */
    public static ArrayList<DanmakuSearchItem> list(String keyword) throws DanmakuMatchException {
        return query(clean(keyword), 0);
    }

    private static DanmakuSearchItem best(DanmakuMatchContext context) throws DanmakuMatchException {
        ArrayList<DanmakuSearchItem> items = query(clean(context.getTitle()), context.getEpisodeIndex());
        // Titles listed without the episode number are asked again for all their episodes.
        if (items.isEmpty() && context.getEpisodeIndex() > 0) items = query(clean(context.getTitle()), 0);
        DanmakuSearchItem best = null;
        for (DanmakuSearchItem item : items) {
            item.setScore(score(context, item));
            if (best == null || item.getScore() > best.getScore()) best = item;
        }
        if (best == null) throw new DanmakuMatchException(3, "No danmaku found for " + context.getTitle());
        return best;
    }

    /**
     * 100 for the same title, 50 when one contains the other; a matching year adds 20 and another
     * year takes 30; for an episode index, the hit with that index adds 30 and any other takes 40.
     */
    public static int score(DanmakuMatchContext context, DanmakuSearchItem item) {
        String want = clean(context.getTitle()).toLowerCase(Locale.ROOT);
        String have = clean(item.getTitle()).toLowerCase(Locale.ROOT);
        int score = 0;
        if (want.isEmpty() || have.isEmpty()) return 0;
        if (want.equals(have)) score = 100;
        else if (want.contains(have) || have.contains(want)) score = MATCH_SCORE;
        else return 0;
        String year = context.getYear().isEmpty() ? yearOf(context.getTitle()) : context.getYear();
        String itemYear = item.getYear().isEmpty() ? yearOf(item.getTitle()) : item.getYear();
        if (!year.isEmpty() && !itemYear.isEmpty()) score += year.equals(itemYear) ? 20 : -30;
        if (context.getEpisodeIndex() > 0) score += context.getEpisodeIndex() == item.getEpisodeIndex() ? 30 : -40;
        return score;
    }

    /** A title without its bracketed notes and trailing year. */
    public static String clean(String title) {
        return title == null ? "" : PATTERN.matcher(title).replaceAll("").trim();
    }

    private static String yearOf(String text) {
        Matcher matcher = YEAR.matcher(text);
        return matcher.find() ? matcher.group() : "";
    }

    private static ArrayList<DanmakuSearchItem> query(String title, int episode) throws DanmakuMatchException {
        if (TextUtils.isEmpty(title)) throw new DanmakuMatchException(3, "No title to search");
        String base = AppSettings.getDanmakuApi();
        while (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        HttpUrl url = HttpUrl.parse(base);
        if (url == null) throw new DanmakuMatchException(4, "The danmaku API address is not valid");
        HttpUrl.Builder builder = url.newBuilder().addPathSegments("api/v2/search/episodes").addQueryParameter("anime", title);
        if (episode > 0) builder.addQueryParameter("episode", String.valueOf(episode));
        String body;
        try (Response response = DefaultHolder.getClient().newCall(new Request.Builder().url(builder.build()).tag("danmaku_search").build()).execute()) {
            if (!response.isSuccessful()) throw new DanmakuMatchException(1, "The danmaku API answered " + response.code());
            body = response.body().string();
        } catch (IOException e) {
            throw new DanmakuMatchException(1, "The danmaku API cannot be reached: " + e.getMessage());
        }
        try {
            JSONObject object = new JSONObject(body);
            if (!object.optBoolean("success", true)) throw new DanmakuMatchException(2, object.optString("errorMessage", "The danmaku API refused the search"));
            ArrayList<DanmakuSearchItem> items = new ArrayList<>();
            JSONArray animes = object.optJSONArray("animes");
            for (int i = 0; animes != null && i < animes.length(); i++) {
                JSONObject anime = animes.getJSONObject(i);
                JSONArray episodes = anime.optJSONArray("episodes");
                for (int j = 0; episodes != null && j < episodes.length(); j++) {
                    items.add(item(anime, episodes.getJSONObject(j), j + 1));
                }
            }
            return items;
        } catch (JSONException e) {
            throw new DanmakuMatchException(2, "The danmaku API answer is not understood");
        }
    }

    /** One hit; its episode index is the API's number, the number in its title, or its place. */
    private static DanmakuSearchItem item(JSONObject anime, JSONObject episode, int place) {
        DanmakuSearchItem item = new DanmakuSearchItem();
        item.setAnimeId(anime.optString("animeId"));
        item.setTitle(anime.optString("animeTitle"));
        item.setYear(yearOf(anime.optString("startDate")));
        item.setSource(anime.optString("source"));
        item.setCommentId(episode.optString("episodeId"));
        item.setEpisodeTitle(episode.optString("episodeTitle"));
        item.setCount(episode.optInt("commentCount"));
        int index = episode.optInt("episodeNumber", ClipboardHelper.parseEpisodeNumber(item.getEpisodeTitle()));
        item.setEpisodeIndex(index > 0 ? index : place);
        return item;
    }
}
