/*
 * A list iterator over a Kotlin AbstractList that moves in both directions but rejects add and set
 * with UnsupportedOperationException.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.ListIterator;

import kotlin.collections.AbstractList;

public final class ReadOnlyListIterator extends ReadOnlyIterator implements ListIterator {

    public final AbstractList list;

    public ReadOnlyListIterator(AbstractList list, int index) {
        super(list, 0);
        this.list = list;
        AbstractList.Companion.getClass();
        // Accepts 0 through size inclusive, so the cursor may start after the last element. Other
        // values throw IndexOutOfBoundsException before index is set.
        Preconditions.checkPositionIndex(index, list.size());
        this.index = index;
    }

    @Override
    public final void add(Object t) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            // The cursor sits between elements: it is decremented first, so from index 2 this
            // returns element 1 and leaves index at 1.
            return this.list.get(--this.index);
        }
        ExceptionFactory.noSuchElement();
        return null;
    }

    @Override
    public final int previousIndex() {
        return this.index - 1;
    }

    @Override
    public final void set(Object t) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
