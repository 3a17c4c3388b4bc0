package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;

/**
 * The job an image load runs on an executor; a source fetch hands it the fetched data or the
 * failure. runReason says why it runs again (2: to write fetched data to the cache).
 */
public abstract class DecodeTask implements Runnable {
    public int runReason;
    public JobCallback callback;

    public abstract void onSourceReady(Key sourceKey, Object data, DataFetcher fetcher, DataSource dataSource, Key originalKey);

    public abstract void onSourceFailed(Key key, Exception error, DataFetcher fetcher, DataSource dataSource);
}
