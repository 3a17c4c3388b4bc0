/*
 * Yields a list's elements in order from a given start index; hasNext compares the index with the
 * list's current size, and next checks hasNext first, so calling next past the end throws
 * NoSuchElementException.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Read-only iterator over a list from the cursor index on; remove is not supported.
 */
public class ReadOnlyIterator implements Iterator {
    public final List source;
    /**
     * Index of the next element; starting at 2 on a three-element list yields one element.
     */
    public int index;

    public ReadOnlyIterator(List source, int index) {
        this.source = source;
        this.index = index;
    }

    @Override
    public boolean hasNext() {
        return index < source.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return source.get(index++);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
