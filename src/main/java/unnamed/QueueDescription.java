package unnamed;

import android.support.v4.media.MediaDescriptionCompat;

/**
 * A play queue item's description for the platform session.
 */
public final class QueueDescription {
    public final MediaDescriptionCompat description;

    public QueueDescription(MediaDescriptionCompat description) {
        this.description = description;
    }
}
