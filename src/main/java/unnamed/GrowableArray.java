/*
 * Stores objects by integer index in an atomic reference array. When a write falls past the end,
 * the array is replaced by a larger copy. Reads past the end return null instead of throwing.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GrowableArray {
    /**
     * volatile so that readers see a grown array once it is published. Each method copies it to a
     * local first, so its length check and access use the same array.
     */
    private volatile AtomicReferenceArray<Object> array;

    public GrowableArray(int size) {
        this.array = new AtomicReferenceArray<>(size);
    }

    public final int currentLength() {
        return this.array.length();
    }

    public final Object getItem(int index) {
        AtomicReferenceArray<Object> localCopy = this.array;
        if (index < localCopy.length()) {
            return localCopy.get(index);
        }
        return null;
    }

    public final void setItem(int index, Entry obj) {
        AtomicReferenceArray<Object> localCopy = this.array;
        int size = localCopy.length();
        if (index < size) {
            localCopy.set(index, obj);
            return;
        }
        int newSize = index + 1;
        // Grows to at least double: size 4 with index 5 gives max(6, 8) = 8, while size 4 with
        // index 12 gives 13.
        int newSize2 = Math.max(newSize, size * 2);
        AtomicReferenceArray<Object> newCopy = new AtomicReferenceArray<>(newSize2);
        for (int i = 0; i < size; i++) {
            newCopy.set(i, localCopy.get(i));
        }
        newCopy.set(index, obj);
        // Published only after every old slot and the new item are copied in.
        this.array = newCopy;
    }
}
