/*
 * Guava Ordering that reverses another ordering by calling it with its arguments swapped.
 */
package unnamed;

import com.google.common.collect.Ordering;

import java.io.Serializable;

public final class ReverseComparator extends Ordering implements Serializable {
    public final Ordering original;

    public ReverseComparator(Ordering forward) {
        super();
        this.original = forward;
    }

    public final Ordering getOriginal() {
        return this.original;
    }

    @Override 
    public final int compare(Object obj, Object obj2) {
        // Example: if original puts 1 before 2, compare(1, 2) asks original.compare(2, 1), which
        // is positive.
        return this.original.compare(obj2, obj);
    }

    @Override 
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ReverseComparator) {
            return this.original.equals(((ReverseComparator) obj).original);
        }
        return false;
    }

    @Override 
    public final int hashCode() {
        // Negated so it differs from the wrapped ordering's hash while still agreeing with equals.
        return -this.original.hashCode();
    }

    @Override 
    public final String toString() {
        return this.original + ".reverse()";
    }
}
