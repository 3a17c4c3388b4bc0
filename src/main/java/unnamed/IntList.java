/*
 * Wraps an int array as a fixed-length list with a linear membership test, bounds-checked access
 * and element-wise equals, hashCode and toString. The constructor keeps the given array rather
 * than a copy, so later writes to that array show through.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.io.Serializable;

public final class IntList implements Serializable {

    public final int[] values;
    public final int length;
    /**
     * A shared zero-length instance.
     */
    public static final IntList EMPTY = new IntList(new int[0]);

    public IntList(int[] arr) {
        this.values = arr;
        this.length = arr.length;
    }

    /**
     * Scans from index 0 and stops at the first match. It is linear in length and returns false
     * for an empty list.
     */
    public final boolean contains(int needle) {
        int i = 0;
        int foundIndex = -1;
        int size = length;

        while (i < size) {
            int currValue = values[i];
            if (currValue == needle) {
                foundIndex = i;
                break;
            }
            i++;
        }

        return foundIndex >= 0;
    }

    /**
     * checkElementIndex throws IndexOutOfBoundsException unless 0 <= idx < length.
     */
    public final int valueAt(int idx) {
        Preconditions.checkElementIndex(idx, length);
        return values[idx];
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // Two lists are equal only when their lengths match and every element matches in order.
        if (!(obj instanceof IntList)) {
            return false;
        }

        IntList other = (IntList) obj;
        if (this.length != other.length) {
            return false;
        }

        for (int i = 0; i < this.length; i++) {
            if (this.valueAt(i) != other.valueAt(i)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Uses the same polynomial as Arrays.hashCode(int[]). For [1, 2]: 31*1+1 = 32, then 31*32+2 =
     * 994. Equal lists therefore hash equally.
     */
    @Override
    public final int hashCode() {
        int result = 1;

        for (int i = 0; i < this.length; i++) {
            int elementHash = Integer.hashCode(values[i]);

            result = (31 * result) + elementHash;
        }

        return result;
    }

    /**
     * Formats elements as "[a, b, c]", and the empty list returns "[]".
     */
    @Override
    public final String toString() {
        if (this.length == 0) {
            return "[]";
        }

        // rough capacity estimate per element
        int capacity = this.length * 5;
        StringBuilder sb = new StringBuilder(capacity);

        sb.append('[');

        sb.append(values[0]);

        for (int i = 1; i < this.length; i++) {
            sb.append(", ");

            sb.append(values[i]);
        }

        sb.append(']');

        return sb.toString();
    }
}
