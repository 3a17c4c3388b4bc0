package unnamed;

import android.net.Uri;
import android.os.Bundle;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Builds the media items of the playback service's browse tree and keeps each one by its media id,
 * so a later request for that id gets the full item back.
 */
public final class ContentFactory {
    public static final ConcurrentHashMap<String, MediaItem> cache = new ConcurrentHashMap<>();

    /** A browse-tree item; artwork is a URL or null. The item is kept under mediaId. */
    public static MediaItem create(String mediaId, boolean browsable, boolean playable, int mediaType, String title,
                                   String subtitle, String artwork, Bundle extras) {
        MediaMetadata metadata = new MediaMetadata.Builder()
                .setTitle(title)
                .setSubtitle(subtitle)
                .setArtworkUri(artwork == null ? null : Uri.parse(artwork))
                .setIsBrowsable(browsable)
                .setIsPlayable(playable)
                .setMediaType(mediaType)
                .setExtras(extras)
                .build();
        MediaItem item = new MediaItem.Builder().setMediaId(mediaId).setMediaMetadata(metadata).build();
        cache.put(mediaId, item);
        return item;
    }

    /** The item made earlier under mediaId, or null. */
    public static MediaItem resolve(String mediaId) {
        return cache.get(mediaId);
    }
}
