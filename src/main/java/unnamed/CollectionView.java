/*
 * A read-only set view over a CountedCollection whose behavior is picked by kind. With kind 0 it
 * acts as a set of CountedEntry objects that match the source's counts and hashes like the source.
 * With any other kind it reports the source's distinct elements, taking membership from the source
 * and size from its counts map. Copying and iteration both go through cachedAsList(), a list form
 * of this view.
 */
package unnamed;

import com.google.common.collect.Multiset;

import java.util.Iterator;

public final class CollectionView extends IndexedSet {
    public final int kind;
    public final Multiset source;

    public CollectionView(Multiset source, int kind) {
        super();
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final int copyIntoArray(int offset, Object[] dst) {
        return cachedAsList().copyIntoArray(offset, dst);
    }

    @Override
    public final boolean contains(Object o) {
        switch (kind) {
            case 0:
                // An entry is contained only if its positive count matches the stored count
                if (o instanceof Multiset.Entry) {
                    Multiset.Entry entry = (Multiset.Entry) o;
                    if (entry.getCount() > 0) {
                        Object element = entry.getElement();
                        // Example: with the source counting 3 for "a", the entry ("a", 3) is
                        // contained but ("a", 2) is not.
                        if (source.count(element) == entry.getCount()) {
                            return true;
                        }
                    }
                }
                return false;
            default:
                return source.contains(o);
        }
    }

    @Override
    public final boolean isPartialView() {
        switch (kind) {
            case 0:
                // Only the non-zero kinds report themselves as partial views.
                return false;
            default:
                return true;
        }
    }

    @Override
    public final Iterator listIterator() {
        return cachedAsList().listIterator(0);
    }

    @Override
    public int hashCode() {
        switch (kind) {
            case 0:
                // Kind 0 hashes exactly like its source collection, so the view and the source
                // produce the same hash.
                return source.hashCode();
            default:
                return super.hashCode();
        }
    }

    @Override
    public final IndexedSetAsList asList() {
        return new IndexedSetAsList(this);
    }

    @Override
    public final int size() {
        switch (kind) {
            case 0:
                return source.elementSet().size();
            default:
                return source.elementSet().size();
        }
    }
}
