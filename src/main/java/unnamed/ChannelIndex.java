package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds live channels again from the media ids given to them in the media browser: "key|index"
 * to media id, and media id to the channel entry.
 */
public final class ChannelIndex {
    public static final ConcurrentHashMap<String, String> keyIds = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, ChannelEntry> entries = new ConcurrentHashMap<>();
}
