package unnamed;

import android.os.ConditionVariable;

public final class CacheInitThread extends Thread
{
    public final MediaCache cache;
    public final ConditionVariable initialized;

    public CacheInitThread(final MediaCache cache, final ConditionVariable initialized) {
        super("ExoPlayer:SimpleCacheInit");
        this.cache = cache;
        this.initialized = initialized;
    }

    @Override
    public final void run() {
        // Code synchronized on this cache waits until initialize returns. The condition opens
        // first, so a woken waiter still blocks on the lock.
        synchronized (this.cache) {
            this.initialized.open();
            final MediaCache cache = this.cache;
            MediaCache.initialize(cache);
            cache.policy.getClass();
        }
    }
}
