package unnamed;

import com.grack.nanojson.JsonObject;

/**
 * One entry of a JSON object's child object, kept with the object it came from: root[key] = value.
 */
public final class JsonEntry {
    public final JsonObject root;
    public final String key;
    public final JsonObject value;

    public JsonEntry(JsonObject root, String key, JsonObject value) {
        this.root = root;
        this.key = key;
        this.value = value;
    }
}
