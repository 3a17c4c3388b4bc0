package unnamed;

import android.net.Uri;

/**
 * A request for the artwork at a Uri.
 */
public final class ArtworkRequest {
    public Uri uri;
}
