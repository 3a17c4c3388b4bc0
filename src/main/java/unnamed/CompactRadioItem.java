package unnamed;

import com.grack.nanojson.JsonObject;

/**
 * A mix or playlist item of a YouTube page list read from its "compactRadioRenderer" or
 * "compactPlaylistRenderer" JSON.
 */
public final class CompactRadioItem {
    public final JsonObject data;

    public CompactRadioItem(JsonObject data) {
        this.data = data;
    }
}
