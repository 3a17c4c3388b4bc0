package unnamed;

public final class SizeBoundedCache extends BoundedCache {
    public CacheOwner owner;

    public SizeBoundedCache(long maxSize) {
        super(maxSize);
    }

    @Override
    public final int sizeOf(Object obj) {
        CachedResource value = (CachedResource) obj;
        if (value == null) {
            // A null value counts as size 1.
            return 1;
        }
        return value.getSize();
    }

    @Override
    public final void entryRemoved(Object obj, Object obj2) {
        CacheKey key = (CacheKey) obj;
        CachedResource value = (CachedResource) obj2;
        CacheOwner cache = this.owner;
        // Evicted values go back to the owner's releaser only when an owner is set; the key is not
        // used.
        if (cache != null && value != null) {
            cache.releaser.release(value, true);
        }
    }
}
