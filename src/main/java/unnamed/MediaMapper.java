package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;

/**
 * Converts the session's playlist entries for the platform (legacy) session.
 */
public final class MediaMapper {

    private MediaMapper() {
    }

    /** The entry as a platform description: its key as id, its title, and the artwork. */
    public static QueueDescription toDescription(DanmakuRequest request, Bitmap artwork) {
        MediaDescriptionCompat.Builder builder = new MediaDescriptionCompat.Builder().setMediaId(request.key).setIconBitmap(artwork);
        if (request.metadata != null) builder.setTitle(request.metadata.title).setSubtitle(request.metadata.artist);
        return new QueueDescription(builder.build());
    }

    /** The entry as a playable browser item. */
    public static MediaBrowserCompat.MediaItem toItem(DanmakuRequest request, Bitmap artwork) {
        return new MediaBrowserCompat.MediaItem(toDescription(request, artwork).description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
    }

    /** The caller's extras merged over the session's defaults (config, a Bundle when set). */
    public static Bundle toExtras(Object config, Bundle extras) {
        Bundle merged = config instanceof Bundle ? new Bundle((Bundle) config) : new Bundle();
        if (extras != null) merged.putAll(extras);
        return merged;
    }
}
