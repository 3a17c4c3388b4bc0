package unnamed;

import com.grack.nanojson.JsonObject;

/**
 * A video item of a YouTube page list read from its "compactVideoRenderer" or
 * "playlistVideoRenderer" JSON, with the parser for its relative upload date.
 */
public final class CompactVideoItem {
    public final JsonObject data;
    public final MediaSecret dateParser;

    public CompactVideoItem(JsonObject data, MediaSecret dateParser) {
        this.data = data;
        this.dateParser = dateParser;
    }
}
