package unnamed;

import java.util.AbstractList;

/**
 * List form of a CollectionView, taken from its source when made: the source's entries for kind
 * 0, its distinct elements otherwise. Read-only.
 */
public final class IndexedSetAsList extends AbstractList {
    private final Object[] items;

    public IndexedSetAsList(CollectionView view) {
        this.items = view.kind == 0 ? view.source.entrySet().toArray() : view.source.elementSet().toArray();
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }

    /** Copies the items to dst from offset and returns the next free index. */
    public int copyIntoArray(int offset, Object[] dst) {
        System.arraycopy(items, 0, dst, offset, items.length);
        return offset + items.length;
    }
}
