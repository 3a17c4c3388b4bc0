package unnamed;

import com.grack.nanojson.JsonObject;

/**
 * An item of a YouTube page list read from its playlist or podcast "lockupViewModel" JSON.
 */
public final class LockupPlaylistItem {
    public final JsonObject data;

    public LockupPlaylistItem(JsonObject data) {
        this.data = data;
    }
}
