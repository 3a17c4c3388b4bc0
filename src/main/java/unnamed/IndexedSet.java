package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

/**
 * Read-only set whose iteration and copying go through a list form of it, made once by asList().
 */
public abstract class IndexedSet extends AbstractSet {
    private IndexedSetAsList list;

    public abstract int copyIntoArray(int offset, Object[] dst);

    public abstract boolean isPartialView();

    public abstract Iterator listIterator();

    public abstract IndexedSetAsList asList();

    public final IndexedSetAsList cachedAsList() {
        IndexedSetAsList result = list;
        return result == null ? (list = asList()) : result;
    }

    @Override
    public final Iterator iterator() {
        return listIterator();
    }
}
