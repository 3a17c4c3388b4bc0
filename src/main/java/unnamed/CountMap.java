package unnamed;

import java.util.Arrays;
import java.util.Objects;

/**
 * Counts per object in insertion order, held in parallel arrays: keys[i] has counts[i], for i
 * below size.
 */
public final class CountMap {
    public Object[] keys = new Object[0];
    public int[] counts = new int[0];
    public int size;

    public void ensureCapacity(int capacity) {
        if (capacity > keys.length) {
            keys = Arrays.copyOf(keys, capacity);
            counts = Arrays.copyOf(counts, capacity);
        }
    }

    /** The count of key, 0 when absent. */
    public int count(Object key) {
        int index = indexOf(key);
        return index < 0 ? 0 : counts[index];
    }

    public void setCount(int count, Object key) {
        int index = indexOf(key);
        if (index < 0) {
            if (size == keys.length) {
                ensureCapacity(Math.max(4, size * 2));
            }
            index = size++;
            keys[index] = key;
        }
        counts[index] = count;
    }

    private int indexOf(Object key) {
        for (int i = 0; i < size; i++) {
            if (Objects.equals(keys[i], key)) {
                return i;
            }
        }
        return -1;
    }
}
