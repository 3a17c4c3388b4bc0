package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;

/**
 * One entry of the player's playlist: an episode of the title on screen. Its key is the danmaku
 * cache key of the episode (history key "@@@" episode address), which is also the playback session
 * id the screen plays it under; source is the episode address given to the site's spider.
 */
public final class DanmakuRequest {
    public final String key;
    public final String siteKey;
    public final String flag;
    public final String source;
    public final MediaMetadata metadata;

    public DanmakuRequest(String key, String siteKey, String flag, String source, MediaMetadata metadata) {
        this.key = key;
        this.siteKey = siteKey;
        this.flag = flag;
        this.source = source;
        this.metadata = metadata;
    }

    public MediaItem toMediaItem() {
        return new MediaItem.Builder().setMediaId(key).setMediaMetadata(metadata).build();
    }
}
