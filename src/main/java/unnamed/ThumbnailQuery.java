package unnamed;

import android.database.Cursor;
import android.net.Uri;

/** Looks up the stored thumbnail of a media-store item. */
public interface ThumbnailQuery {
    Cursor query(Uri uri);
}
