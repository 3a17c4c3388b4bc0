/*
 * A Glide data fetcher for a content Uri; subclasses supply openData and closeData. loadData opens
 * the data, stores it and hands it to the callback, and cleanup closes whatever was stored. A
 * FileNotFoundException from openData is logged at debug level and reported as a load failure. The
 * data source is always reported as local, and cancel does nothing.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class LocalUriFetcher implements DataFetcher {
    public final ContentResolver resolver;
    public final Uri uri;
    public final boolean enabled;
    /**
     * Stays null until openData succeeds in loadData. While it is null, cleanup has nothing to
     * close.
     */
    public Object data;

    public LocalUriFetcher(ContentResolver contentResolver, Uri uri, boolean z) {
        this.resolver = contentResolver;
        this.uri = uri;
        this.enabled = z;
    }

    public abstract void closeData(Object obj) throws IOException;

    @Override
    public final void cleanup() {
        Object obj = this.data;
        if (obj != null) {
            try {
                // An IOException from closing is swallowed, so cleanup never passes it on.
                closeData(obj);
            } catch (IOException e) {
            }
        }
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback callback) {
        try {
            this.data = openData(this.uri, this.resolver);
            callback.onDataReady(this.data);
        } catch (FileNotFoundException e) {
            // Level 3 is Log.DEBUG, so the failure is written only when debug logging is enabled
            // for this tag.
            if (Log.isLoggable("LocalUriFetcher", 3)) {
                Log.d("LocalUriFetcher", "Failed to open Uri", e);
            }
            callback.onLoadFailed(e);
        }
    }

    public abstract Object openData(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;
}
