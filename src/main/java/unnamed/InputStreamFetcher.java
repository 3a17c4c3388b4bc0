/*
 * Factory for InputStream models. Each buildLoadData call wraps the given stream in a new
 * AppContextProvider that shares this factory's single BytePool.
 */
package unnamed;

import java.io.InputStream;

public final class InputStreamFetcher implements RewinderFactory {
    public final BytePool arrayPool;

    public InputStreamFetcher(BytePool arrayPool) {
        this.arrayPool = arrayPool;
    }

    @Override
    public final Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public final Rewinder buildLoadData(Object model) {
        // A model that is not an InputStream fails here with ClassCastException.
        InputStream inputStream = (InputStream) model;
        return new AppContextProvider(inputStream, this.arrayPool);
    }
}
