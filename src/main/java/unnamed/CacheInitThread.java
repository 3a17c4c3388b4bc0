package unnamed;

import android.os.ConditionVariable;

import androidx.media3.common.util.Log;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.SimpleCache;

public final class CacheInitThread extends Thread
{
    public final SimpleCache cache;
    public final ConditionVariable initialized;

    public CacheInitThread(final SimpleCache cache, final ConditionVariable initialized) {
        super("ExoPlayer:SimpleCacheInit");
        this.cache = cache;
        this.initialized = initialized;
    }

    @Override
    public final void run() {
        // Code synchronized on this cache waits until this block ends. The condition opens first,
        // so a woken waiter still blocks on the lock. The cache loads its index on its own
        // initialization thread; a failure there is reported here.
        synchronized (this.cache) {
            this.initialized.open();
            final SimpleCache cache = this.cache;
            try {
                cache.checkInitialization();
            } catch (Cache.CacheException e) {
                Log.e("SimpleCache", "Cache initialization failed", e);
            }
        }

    }
}
