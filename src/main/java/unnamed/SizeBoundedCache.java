/*
 * LruCache of Glide resources weighed by each resource's reported size, telling the owning Engine
 * when an entry leaves.
 */
package unnamed;

import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.Resource;

public final class SizeBoundedCache extends LruCache {
    public Engine owner;

    public SizeBoundedCache(long maxSize) {
        super(maxSize);
    }

    @Override
    public final int sizeOf(Object obj) {
        Resource value = (Resource) obj;
        if (value == null) {
            // A null value still counts as 1.
            return 1;
        }
        return value.getSize();
    }

    @Override
    public final void entryRemoved(Object obj, Object obj2) {
        CacheKey key = (CacheKey) obj;
        Resource value = (Resource) obj2;
        Engine cache = this.owner;
        // owner is set after construction; removals before then, or of null values, are not
        // reported.
        if (cache != null && value != null) {
            cache.onResourceRemoved(value);
        }
    }
}
