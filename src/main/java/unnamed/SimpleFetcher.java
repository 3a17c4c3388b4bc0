package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Fetches local data without a lookup. Mode 1 hands back the model itself; mode 0 reads the model
 * File into a ByteBuffer.
 */
public final class SimpleFetcher implements DataFetcher {
    public final Object model;
    public final int mode;

    public SimpleFetcher(Object model, int mode) {
        this.model = model;
        this.mode = mode;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback callback) {
        if (mode == 1) {
            callback.onDataReady(model);
            return;
        }
        ByteBuffer result;
        try {
            result = ByteBufferUtil.fromFile((File) model);
        } catch (IOException e) {
            callback.onLoadFailed(e);
            return;
        }
        callback.onDataReady(result);
    }

    /** Nothing is held open, so there is nothing to release. */
    @Override
    public void cleanup() {
    }

    /** Loading finishes inside loadData, so there is nothing to stop. */
    @Override
    public void cancel() {
    }

    @Override
    public Class getDataClass() {
        return mode == 1 ? model.getClass() : ByteBuffer.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
