package unnamed;

import com.grack.nanojson.JsonObject;

/**
 * An item of a YouTube page list read from its "reelItemRenderer" JSON.
 */
public final class ReelItem {
    public final JsonObject data;

    public ReelItem(JsonObject data) {
        this.data = data;
    }
}
