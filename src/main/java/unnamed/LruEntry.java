package unnamed;

/** One value held by LruCache together with the size it counts for. */
public final class LruEntry {
    public final Object value;
    public final int size;

    public LruEntry(Object value, int size) {
        this.value = value;
        this.size = size;
    }
}
