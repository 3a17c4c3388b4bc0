/*
 * Serves two separate uses of the same fields. In LRU mode, a LinkedHashMap in access order holds
 * LruEntry values. size sums sizeOf over stored values, and trimToSize evicts from the least
 * recently used end until size fits maxSize. In the no-arg mode, checkTimeout reuses map as a
 * pending exception, and maxSize and size as elapsed-realtime deadlines.
 */
package unnamed;

import android.os.SystemClock;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache {
    public Serializable map;
    public long size, maxSize;

    public LruCache(long maxSize) {
        // The third argument true selects access order, so every get2 moves its entry to the tail
        // and iteration starts at the least recently used entry.
        this.map = new LinkedHashMap(100, 0.75f, true);
        this.maxSize = maxSize;
    }

    public synchronized Object get2(Object key) {
        LruEntry entry = (LruEntry) ((LinkedHashMap) this.map).get(key);
        return entry != null ? entry.value : null;
    }

    public int sizeOf(Object value) {
        return 1;
    }

    public void entryRemoved(Object key, Object value) {
    }

    public synchronized Object put2(Object key, Object value) {
        // A value whose size reaches maxSize is never stored: it is passed to entryRemoved and
        // null is returned. Example: with the default sizeOf of 1 and maxSize 1, every put is
        // rejected this way.
        int size = sizeOf(value);
        if (((long) size) >= this.maxSize) {
            entryRemoved(key, value);
            return null;
        }
        long max2 = (long) size;
        if (value != null) {
            this.size += max2;
        }
        // Replacing a key subtracts the old entry's size. entryRemoved fires for the old value
        // only when it differs by equals. A null value adds no size.
        LruEntry entry = (LruEntry) ((LinkedHashMap) this.map).put(key, value == null ? null : new LruEntry(value, size));
        if (entry != null) {
            this.size -= (long) entry.size;
            if (!entry.value.equals(value)) {
                entryRemoved(key, entry.value);
            }
        }
        // Example: with maxSize 3 and the default size of 1, a fourth distinct put raises size to
        // 4, and the trim evicts the least recently accessed entry.
        trimToSize(this.maxSize);
        return entry != null ? entry.value : null;
    }

    public void checkTimeout(Exception e) {
        // Keeps the first exception seen and attaches later ones to it as suppressed. The deadline
        // in maxSize is armed 200 ms ahead only when PendingCounter.count is zero or less. Once
        // now reaches the deadline, the stored exception is rethrown and all three fields go back
        // to their unset values. Before that, size is moved to 50 ms ahead.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if ((Exception) this.map == null) {
            this.map = e;
        }
        if (this.maxSize == -9223372036854775807L) {
            if (PendingCounter.count.get() <= 0) {
                this.maxSize = elapsedRealtime + 200;
            }
        }
        long max = this.maxSize;
        if (max != -9223372036854775807L && elapsedRealtime >= max) {
            Throwable pending = (Exception) this.map;
            if (pending != e) {
                pending.addSuppressed(e);
            }
            Exception e2 = (Exception) this.map;
            this.map = null;
            this.maxSize = -9223372036854775807L;
            this.size = -9223372036854775807L;
            throw sneakyThrow(e2);
        } else {
            this.size = elapsedRealtime + 50;
        }
    }

    public synchronized void trimToSize(long j) {
        // Each pass removes the head of the access-ordered map and reports it through
        // entryRemoved, until the running size no longer exceeds j.
        while (size > j) {
            Iterator iterator = ((LinkedHashMap) map).entrySet().iterator();
            Map.Entry entry = (Map.Entry) iterator.next();
            LruEntry value = (LruEntry) entry.getValue();
            this.size -= (long) value.size;
            Object key = entry.getKey();
            iterator.remove();
            entryRemoved(key, value.value);
        }
    }

    public LruCache() {
        // Sets both longs to the unset marker that checkTimeout compares against, and leaves map
        // null for checkTimeout to fill.
        this.maxSize = -9223372036854775807L;
        this.size = -9223372036854775807L;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
