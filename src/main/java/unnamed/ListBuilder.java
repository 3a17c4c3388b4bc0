/*
 * Counts elements in a CountMap shared copy-on-write. While shared is set, the first change copies
 * the map so the other holder's counts stay as they were, then clears shared.
 */
package unnamed;

import java.util.Objects;

public final class ListBuilder extends CollectionBuilder {
    public CountMap entries;
    public boolean shared;

    @Override
    public final CollectionBuilder add(Object element) {
        insertAt(1, element);
        return this;
    }

    /**
     * index is the amount added to segment's count: 0 is a no-op, and add passes 1, so a count of
     * 2 becomes 3. A null segment throws at getClass.
     */
    public final void insertAt(int index, Object segment) {
        Objects.requireNonNull(this.entries);
        if (index == 0) {
            return;
        }
        if (shared) {
            CountMap map = this.entries;
            final CountMap copy = new CountMap();
            copy.ensureCapacity(map.size);
            for (int i = (map.size == 0) ? -1 : 0; i != -1; i = (i + 1 < map.size ? i + 1 : -1)) {
                Checks.checkIndex(i, map.size);
                Object key = map.keys[i];
                Checks.checkIndex(i, map.size);
                copy.setCount(map.counts[i], key);
            }
            entries = copy;
        }
        shared = false;
        segment.getClass();
        final CountMap entries = this.entries;
        entries.setCount(entries.count(segment) + index, segment);
    }
}
