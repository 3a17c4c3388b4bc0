package unnamed;

import com.grack.nanojson.JsonObject;

/**
 * A video item of a YouTube page list read from its video "lockupViewModel" JSON, with the parser
 * for its relative upload date.
 */
public final class LockupVideoItem {
    public final JsonObject data;
    public final MediaSecret dateParser;

    public LockupVideoItem(JsonObject data, MediaSecret dateParser) {
        this.data = data;
        this.dateParser = dateParser;
    }
}
