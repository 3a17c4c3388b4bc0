/*
 * Pairs a Recyclable entry with its integer index; both are fixed at construction.
 */
package unnamed;

public final class IndexedSlot {
    public static final SortComparator POOL = new SortComparator(25);
    public final int index;
    public final Recyclable entry;

    public IndexedSlot(Recyclable entry, int index) {
        this.entry = entry;
        this.index = index;
    }
}
