package unnamed;

/**
 * Storage of an array-backed map: keys and values in parallel arrays (values allocated on the
 * first write), a modification count for its entry views, and a read-only switch.
 */
public class MutableArrayMap {
    public Object[] keys;
    public Object[] values;
    public int modCount;
    public boolean readOnly;

    /** Throws once the map has been made read-only. */
    public final void ensureWritable() {
        if (readOnly) {
            throw new UnsupportedOperationException();
        }
    }
}
