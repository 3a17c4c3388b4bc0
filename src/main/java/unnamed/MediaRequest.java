package unnamed;

import android.os.Bundle;

/**
 * A controller's request for one media item: its id and extras.
 */
public final class MediaRequest {
    public final String mediaId;
    public final Bundle extras;

    public MediaRequest(String mediaId, Bundle extras) {
        this.mediaId = mediaId;
        this.extras = extras;
    }
}
