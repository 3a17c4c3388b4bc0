/*
 * Holds one queue item's platform MediaDescriptionCompat.
 */
package unnamed;

import android.support.v4.media.MediaDescriptionCompat;

/** A queue item's description. */
public final class MediaItemDescription {
    public final MediaDescriptionCompat description;

    public MediaItemDescription(MediaDescriptionCompat description) {
        this.description = description;
    }
}
