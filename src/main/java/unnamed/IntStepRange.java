/*
 * Represents an integer progression from first toward last by step, iterated with Kotlin's
 * IntProgressionIterator. The constructor rejects a zero step and Int.MIN_VALUE, then moves last
 * to the final element the step actually reaches. equals and hashCode treat every empty
 * progression as one value, and toString prints "first..last step s" or "first downTo last step
 * |s|".
 */
package unnamed;

import java.util.Iterator;

import kotlin.internal.ProgressionUtilKt;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.ranges.IntProgressionIterator;

public class IntStepRange   implements Iterable, KMappedMarker  {
    @Override
    public boolean equals(Object other) {
        if (other instanceof IntStepRange) {
            IntStepRange range = (IntStepRange) other;
            if (this.isEmpty() && range.isEmpty()) {
                return true;
            } else {
                return this.first == range.first && this.last == range.last && this.step == range.step;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Every empty range hashes to -1, which keeps the hash consistent with equals.
        return this.isEmpty() ? -1 : (31 * (31 * this.first + this.last) + this.step);
    }

    /**
     * Empty when first is already past last in the direction of travel; for example, 5..1 step 1
     * and 1 downTo 5 are both empty.
     */
    public boolean isEmpty() {
        int last = this.last;
        int step = this.step;
        int first = this.first;
        if (step > 0) {
            return first > last;
        }
        return first < last;
    }

    @Override
    public String toString() {
        int last = this.last;
        int step = this.step;
        int first = this.first;
        StringBuilder builder = new StringBuilder().append(first);
        if (step > 0) {
            builder.append("..").append(last).append(" step ").append(step);
        } else {
            builder.append(" downTo ").append(last).append(" step ").append(-step);
        }
        return builder.toString();
    }

    public final int first;

    public final int last;

    public final int step;

    @Override
    public final Iterator iterator() {
        int last = this.last;
        int step = this.step;
        int first = this.first;
        return new IntProgressionIterator(first, last, step);
    }


    public IntStepRange(int start, int stop, int step) {

        if (step == 0) {
            ExceptionFactory.fail("Step must be non-zero.");
            throw null;
        }
        // Int.MIN_VALUE cannot be negated within int, and toString prints -step.
        if (step == Integer.MIN_VALUE) {
            ExceptionFactory.fail("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
            throw null;
        }
        this.first = start;
        // For example, start 1, stop 10 and step 4 give last 9, since the elements are 1, 5 and 9.
        this.last = ProgressionUtilKt.getProgressionLastElement(start, stop, step);
        this.step = step;
    }
}
