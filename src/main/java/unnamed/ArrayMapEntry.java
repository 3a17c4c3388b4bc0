/*
 * A live view of one key/value slot in a MutableArrayMap, addressed by position in the map's
 * parallel keys and values arrays. Reads and writes go straight to those arrays. Every key, value
 * or write access first compares the map's modCount with the count captured at construction, so an
 * entry obtained before a change to the map throws instead of reading a shifted slot.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.markers.KMutableMap;

public final class ArrayMapEntry implements Map.Entry, KMutableMap.Entry {
    public final int index;
    public final MutableArrayMap map;
    /**
     * Captured once in the constructor; a later mismatch makes every getKey, getValue, setValue,
     * equals, hashCode and toString call throw.
     */
    public final int expectedModCount;

    /**
     * Constructs a map entry at the given [index] in the given [map].
     */
    public ArrayMapEntry(MutableArrayMap map, int index) {
        this.map = map;
        this.index = index;
        /*
         * A snapshot of [MutableArrayMap.modCount] after the creation of this entry.
         * It is used to detect one simple case of concurrent modification.
         */
        this.expectedModCount = (map).modCount;
    }

    public final void checkForComodification() {
        if ((map).modCount != this.expectedModCount) {
            throw new ConcurrentModificationException("The backing map has been modified after this entry was obtained.");
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Map.Entry){
            Map.Entry entry = (Map.Entry)other;
            //比较两个对象是否相等
            if(Objects.equals(entry.getKey(), this.getKey()) && Objects.equals(entry.getValue(), this.getValue())){
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object getKey() {
        this.checkForComodification();
        return this.map.keys[this.index];
    }

    @Override
    public final Object getValue() {
        this.checkForComodification();
        Object[] values = this.map.values;
        return values[this.index];
    }

    /**
     * Combines the key and value hashes with XOR, with null counting as 0; for a key hash of 5 and
     * a value hash of 3 the result is 6.
     */
    @Override
    public final int hashCode() {
        Object key = this.getKey();
        int hashCode;
        if(key!=null) {
            int keyHashcode = key.hashCode();
            hashCode = keyHashcode;
        }else {
            hashCode = 0;
        }

        Object value = this.getValue();
        return hashCode ^
                (value!=null?value.hashCode():0);
    }

    /**
     * Writes in place after ensureWritable; if the map has no values array yet, one is allocated
     * with the keys array's length, so the slot at index exists.
     */
    @Override
    public final Object setValue(Object newValue) {
        this.checkForComodification();
        MutableArrayMap m = this.map;
        m.ensureWritable();
        Object[] values = m.values;
        if (values == null) {
            int length = m.keys.length;
            if (length < 0) {
                Checks.illegalArgument("capacity must be non-negative.");
                return null;
            }
            values = new Object[length];
            m.values = values;
        }
        int i = this.index;
        // For a freshly allocated array the previous value returned is null.
        Object oldValue = values[i];
        values[i] = newValue;
        return oldValue;
    }

    @Override
    public final String toString() {
        return this.getKey() + "=" + this.getValue();
    }

}
