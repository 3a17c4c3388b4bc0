package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Checks the text a source address returned (the source manager's "check" action): a VOD source
 * must be a JSON config with sites, a live source a JSON config with lives, an M3U list or a
 * "name,address" list.
 */
public final class FileLog {
    private FileLog() {
    }

    /** A VOD source: a JSON object whose "sites" array is not empty. */
    public static CheckResult checkPrimary(String content) {
        JsonArray sites = array(content, "sites");
        if (sites == null) return CheckResult.failure("Not a source config");
        return sites.size() > 0 ? new CheckResult(true, sites.size() + " sites") : CheckResult.failure("No sites in this source");
    }

    /** A live source: a JSON config with "lives", an M3U list, or lines of "name,address". */
    public static CheckResult checkSecondary(String content) {
        JsonArray lives = array(content, "lives");
        if (lives != null) {
            return lives.size() > 0 ? new CheckResult(true, lives.size() + " lives") : CheckResult.failure("No lives in this source");
        }
        String text = content.trim();
        if (text.startsWith("#EXTM3U")) return new CheckResult(true, "M3U");
        for (String line : text.split("\n")) {
            int comma = line.indexOf(',');
            if (comma > 0 && line.indexOf("://", comma) > comma) return new CheckResult(true, "TXT");
        }
        return CheckResult.failure("No channels in this source");
    }

    private static JsonArray array(String content, String key) {
        try {
            JsonElement element = JsonParser.parseString(content);
            if (!element.isJsonObject()) return null;
            JsonObject object = element.getAsJsonObject();
            return object.has(key) && object.get(key).isJsonArray() ? object.getAsJsonArray(key) : new JsonArray();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
