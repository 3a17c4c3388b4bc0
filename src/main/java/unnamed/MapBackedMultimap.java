/*
 * Base for a Multimap whose subclass supplies the map view, the values collection, the key set and
 * an entry iterator. Each view is created lazily on first request and cached in a transient field,
 * so a deserialized instance builds it again. Lookups, removal, equality, hashing and the text
 * form all go through asMap, which makes the subclass's map view the single source of their
 * results.
 */
package unnamed;

import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class MapBackedMultimap implements Multimap {
    public transient Collection values;
    public transient Set keySet;
    public transient Collection valuesView;
    public transient Map asMap;

    public MapBackedMultimap() {}

    @Override public Collection values() {
        Collection collection = values;
        return collection == null ? (values = createValues()) : collection;
    }

    @Override public Map asMap() {
        Map collection = asMap;
        return collection == null ? (asMap = createAsMap()) : collection;
    }

    /**
     * A key with no collection counts as absent, so this method and remove both return false
     * instead of throwing.
     */
    public final boolean containsEntry(Object key, Object value) {
        Collection collection = (Collection) asMap().get(key);
        return (collection != null && collection.contains(value));
    }

    /**
     * Scans every key's collection, so the cost grows with the total number of values.
     */
    public boolean containsValue(Object other) {
        for (Collection collection : (Collection<Collection>) asMap().values()) {
            if (collection.contains(other)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Equal to any Multimap whose asMap view is equal, whatever its concrete class. hashCode uses
     * the same view so the two stay consistent.
     */
    @Override public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        else if (other instanceof Multimap) {
            final Multimap otherMultimap = (Multimap) other;
            return asMap().equals(otherMultimap.asMap());
        }
        else {
            return false;
        }
    }

    @Override public final int hashCode() {
        return asMap().hashCode();
    }

    @Override public Set keySet() {
        Set collection = keySet;
        return collection == null ? (keySet = createKeySet()) : collection;
    }

    @Override public boolean remove(Object key, Object value) {
        Collection collection = (Collection) asMap().get(key);
        return collection != null && collection.remove(value);
    }

    @Override public final String toString() {
        return asMap().toString();
    }

    public abstract Map createAsMap();
    public abstract Collection createValues();
    public abstract Set createKeySet();
    public abstract Iterator createEntryIterator();

    public MapBackedMultimap(int marker) {}
}
