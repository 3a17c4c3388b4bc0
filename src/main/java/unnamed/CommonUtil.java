package unnamed;

import android.os.Bundle;

import androidx.core.util.Pools;

import com.bumptech.glide.util.pool.FactoryPools;

/** A thread-safe pool of factory-made objects, and nested bundle reads. */
public final class CommonUtil {
    private CommonUtil() {
    }

    public static Pools.Pool threadSafePool(int size, FactoryPools.Factory factory) {
        return FactoryPools.threadSafe(size, factory);
    }

    public static Bundle getBundle(String key, Bundle bundle) {
        return bundle.getBundle(key);
    }
}
