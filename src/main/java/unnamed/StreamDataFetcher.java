/*
 * Feeds Glide one of three kinds of local data, chosen by type. Type 0 looks up a content Uri's
 * _data column and delivers that path as a File. Type 1 passes a byte array through a
 * ByteArrayLoader.Converter. Type 2, built by the two-argument constructor, decodes a base64 image
 * data URL into a ByteArrayInputStream. getDataClass reports the matching class for each type, and
 * for type 2 the stream is kept in data so that cleanup can close it.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ByteArrayLoader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class StreamDataFetcher implements DataFetcher {
    /**
     * Only the _data column is queried, because it holds the file path that loadData reads.
     */
    public static final String[] PROJECTION = new String[]{"_data"};
    public final int type;
    public final Object source;
    public Object data;

    @Override
    public final void cleanup() {
        // Types 0 and 1 hold no open resource, so only type 2's stream is closed.
        switch (this.type) {
            case 0:
            case 1:
                break;
            default:
                try {
                    ((ByteArrayInputStream) this.data).close();
                }
                catch (IOException iOException) {}
                break;
        }
    }

    @Override
    public final DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback callback) {
        switch (this.type) {
            case 0: {
                // Resolve the content Uri to a file path
                Cursor cursor = ((Context)this.source).getContentResolver().query((Uri)this.data, PROJECTION, null, null, null);
                String path = null;
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            // getColumnIndexOrThrow throws IllegalArgumentException if the result
                            // has no _data column; the finally block still closes the cursor.
                            path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        }
                    }
                    finally {
                        cursor.close();
                    }
                }
                // A null cursor, an empty result or a null column value all leave path empty, and
                // that case is reported as a FileNotFoundException.
                if (TextUtils.isEmpty(path)) {
                    callback.onLoadFailed(new FileNotFoundException("Failed to find file path for: " + (Uri)this.data));
                } else {
                    callback.onDataReady(new File(path));
                }
                return;
            }
            case 1: {
                // The converter wraps the array as a ByteBuffer or an InputStream.
                callback.onDataReady(((ByteArrayLoader.Converter) this.data).convert((byte[]) this.source));
                return;
            }
            default: {
                try {
                    // The stream is stored in data before delivery, so cleanup can close it later.
                    callback.onDataReady(this.data = decode((String) this.source));
                }
                catch (IllegalArgumentException illegalArgumentException) {
                    callback.onLoadFailed(illegalArgumentException);
                }
                return;
            }
        }
    }

    @Override
    public final void cancel() {
        // Every load finishes inside loadData, so nothing is in flight to cancel.
        switch (this.type) {
            default: {
            }
        }
    }

    @Override
    public final Class getDataClass() {
        Class dataClass = InputStream.class;
        switch (this.type) {
            case 0: {
                return File.class;
            }
            case 1: {
                // The class comes from the same converter that produces the data in loadData, so
                // the two agree.
                return ((ByteArrayLoader.Converter) this.data).getDataClass();
            }
            default: {
                return InputStream.class;
            }
        }
    }

    /**
     * Type 2: the source is the data URL string, and data stays null until loadData decodes it.
     */
    public StreamDataFetcher(String string2, Object unused) {
        this.type = 2;
        this.source = string2;
    }

    /**
     * For type 0, object is a Context and object2 a Uri; for type 1, object is the byte array and
     * object2 its converter.
     */
    public StreamDataFetcher(Object object, Object object2, int n) {
        this.type = n;
        this.source = object;
        this.data = object2;
    }

    /**
     * The bytes of a base64 "data:image/...;base64," URL.
     */
    private static ByteArrayInputStream decode(String url) {
        // For "data:image/png;base64,XXXX", the text before the first comma ends with ";base64",
        // so everything after the comma is decoded. "data:image/png,XXXX" is rejected.
        int comma = url.indexOf(',');
        if (!url.startsWith("data:image") || comma == -1 || !url.substring(0, comma).endsWith(";base64")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }
        return new ByteArrayInputStream(Base64.decode(url.substring(comma + 1), Base64.DEFAULT));
    }

    private void reset() {
    }

    private void pause() {
    }

    private void stop() {
    }

    private void start() {
    }

    private void resume() {
    }
}
