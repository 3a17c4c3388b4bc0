/*
 * A read-only set view over a CountedCollection whose behavior is picked by kind. With kind 0 it
 * acts as a set of CountedEntry objects that match the source's counts and hashes like the source.
 * With any other kind it reports the source's distinct elements, taking membership from the source
 * and size from its counts map. Copying and iteration both go through cachedAsList(), a list form
 * of this view.
 */
package unnamed;

public final class CollectionView extends IndexedSet {
    public final int kind;
    public final CountedCollection source;

    public CollectionView(CountedCollection source, int kind) {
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
                if (o instanceof CountedEntry) {
                    CountedEntry entry = (CountedEntry) o;
                    if (entry.getCount() > 0) {
                        Object element = entry.element;
                        // Kind 0 needs the source to be a HashCountedCollection, or this cast
                        // fails. Example: with counts holding 3 for "a", the entry ("a", 3) is
                        // contained but ("a", 2) is not.
                        if (((HashCountedCollection) source).counts.get(element) == entry.getCount()) {
                            return true;
                        }
                    }
                }
                return false;
            default:
                return ((HashCountedCollection) source).contains(o);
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
    public final ReadOnlyIterator listIterator() {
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
    public final ReadOnlyList asList() {
        return new IndexedSetAsList(this);
    }

    @Override
    public final int size() {
        switch (kind) {
            case 0:
                return source.elementSet().size();
            default:
                return ((HashCountedCollection) source).counts.size;
        }
    }
}
