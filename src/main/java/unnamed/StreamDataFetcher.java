package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * The type selects the source. 0 resolves a content Uri to a File through the _data column, 1
 * serves a byte array, and 2 decodes a string into a stream.
 */
public final class StreamDataFetcher implements ResourceFetcher {
    public static final String[] PROJECTION = new String[]{"_data"};
    public final int type;
    public final Object source;
    public Object data;

    @Override
    public final void cleanup() {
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
    public final int getDataSource() {
        switch (this.type) {
            default: 
            case 1: 
            case 0: 
        }
        return 1;
    }

    @Override
    public final void loadData(LoadPriority priority, FetchCallback callback) {
        switch (this.type) {
            case 0: {
                // Resolve the content Uri to a file path
                Cursor cursor = ((Context)this.source).getContentResolver().query((Uri)this.data, PROJECTION, null, null, null);
                String path = null;
                if (cursor != null) {
                    try {
                        // Only the first row is read. A null cursor, an empty result or an empty
                        // path is reported as FileNotFoundException.
                        if (cursor.moveToFirst()) {
                            path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        }
                    }
                    finally {
                        cursor.close();
                    }
                }
                if (TextUtils.isEmpty(path)) {
                    callback.onLoadFailed(new FileNotFoundException("Failed to find file path for: " + (Uri)this.data));
                } else {
                    callback.onDataReady(new File(path));
                }
                return;
            }
            case 1: {
                BitmapTargetBase bitmapTargetBase = (BitmapTargetBase)this.data;
                byte[] bytes = (byte[])this.source;
                Object result;
                // Mode 26 wraps the array in a ByteBuffer without copying; any other mode gets an
                // InputStream over it.
                switch (bitmapTargetBase.mode) {
                    case 26: {
                        result = ByteBuffer.wrap(bytes);
                        break;
                    }
                    default: {
                        result = new ByteArrayInputStream(bytes);
                        break;
                    }
                }
                callback.onDataReady(result);
                return;
            }
            default: {
                try {
                    // The decoded stream is kept in data so cleanup can close it; a malformed
                    // string is reported through onLoadFailed.
                    callback.onDataReady(this.data = BackupTaskBase.decode((String)this.source));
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
        // Every type finishes inside loadData, so there is nothing to cancel.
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
                switch (((BitmapTargetBase)this.data).mode) {
                    case 26: {
                        dataClass = ByteBuffer.class;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return dataClass;
            }
            default: {
                return InputStream.class;
            }
        }
    }

    /**
     * The second argument is not kept; this fetcher always has type 2.
     */
    public StreamDataFetcher(String string2, BackupTaskBase mainActivity) {
        this.type = 2;
        this.source = string2;
    }

    /**
     * For type 0, object is a Context and object2 a Uri; for type 1, object is the byte array and
     * object2 a BitmapTargetBase.
     */
    public StreamDataFetcher(Object object, Object object2, int n) {
        this.type = n;
        this.source = object;
        this.data = object2;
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
