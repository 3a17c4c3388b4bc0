package unnamed;

import androidx.emoji2.text.EmojiCompat;
import androidx.media3.common.MediaItem;

import com.google.common.collect.ImmutableList;

/**
 * Loads metadata: an emoji font's metadata (load(callback), see FontMetadataLoader), or, for the
 * playback service's browse tree, the items of a group (static load(group)).
 */
public abstract class MetadataLoader implements EmojiCompat.MetadataRepoLoader {

    /** The browse-tree items under the group id ("group/..." ids in ContentFactory.cache). */
    public static ImmutableList load(String group) {
        ImmutableList.Builder<MediaItem> items = ImmutableList.builder();
        for (MediaItem item : ContentFactory.cache.values()) {
            if (item.mediaId.startsWith(group + "/")) items.add(item);
        }
        return items.build();
    }
}
