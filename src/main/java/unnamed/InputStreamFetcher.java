/*
 * Factory for InputStream models. Each build call wraps the given stream in a new
 * InputStreamRewinder that shares this factory's single ArrayPool.
 */
package unnamed;

import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.data.InputStreamRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.InputStream;

public final class InputStreamFetcher implements DataRewinder.Factory {
    public final ArrayPool arrayPool;

    public InputStreamFetcher(ArrayPool arrayPool) {
        this.arrayPool = arrayPool;
    }

    @Override
    public final Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public final DataRewinder build(Object model) {
        // A model that is not an InputStream fails here with ClassCastException.
        InputStream inputStream = (InputStream) model;
        return new InputStreamRewinder(inputStream, this.arrayPool);
    }
}
