package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Small Gson helpers for the JSON that sources, parsers and spiders return.
 */
public final class JsonUtils {

    public static JsonElement parse(String json) {
        return JsonParser.parseString(json);
    }

    /** Whether the text is a JSON object or array. */
    public static boolean isJson(String text) {
        try {
            JsonElement element = parse(text);
            return element.isJsonObject() || element.isJsonArray();
        } catch (Exception e) {
            return false;
        }
    }

    /** A string (or number) member as text; "" when the object or the member is missing. */
    public static String getString(JsonObject object, String key) {
        if (object == null || isMissing(object, key) || !object.get(key).isJsonPrimitive()) return "";
        return object.get(key).getAsString().trim();
    }

    public static boolean isMissing(JsonObject object, String key) {
        return !object.has(key) || object.get(key).isJsonNull();
    }

    /**
     * An object's members as text (strings as they are, other values as JSON); an empty map for
     * anything that is not an object.
     */
    public static Map<String, String> toMap(JsonElement element) {
        Map<String, String> map = new LinkedHashMap<>();
        if (element == null || !element.isJsonObject()) return map;
        for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonNull()) continue;
            map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return map;
    }
}
