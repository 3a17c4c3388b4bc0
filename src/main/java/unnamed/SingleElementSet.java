/*
 * Immutable set of exactly one non-null element; size, contains, hashCode, iteration and toString
 * all answer from that element alone.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterators;
import com.google.common.collect.UnmodifiableIterator;

public final class SingleElementSet extends ImmutableSetBase {
    public final transient Object element;

    public SingleElementSet(Object obj) {
        // rejects null
        obj.getClass();
        this.element = obj;
    }

    @Override
    public final ImmutableList asImmutableList() {
        return ImmutableList.of(this.element);
    }

    @Override
    public final int copyIntoArray(int i, Object[] array) {
        array[i] = this.element;
        return i + 1;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.element.equals(obj);
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final UnmodifiableIterator singletonIterator() {
        return Iterators.singletonIterator(this.element);
    }

    @Override
    public final int hashCode() {
        // Equals the element's own hash, which fits the Set rule that a set's hash is the sum of
        // its elements' hashes.
        return this.element.hashCode();
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final String toString() {
        String obj = this.element.toString();
        return "[" + obj + "]";
    }
}
