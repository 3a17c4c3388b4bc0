package unnamed;

import com.google.common.collect.ForwardingList;
import com.google.common.collect.ForwardingListMultimap;
import com.google.common.collect.ForwardingMap;
import com.google.common.collect.ForwardingNavigableMap;
import com.google.common.collect.ForwardingNavigableSet;
import com.google.common.collect.ForwardingSet;
import com.google.common.collect.ForwardingSortedMap;
import com.google.common.collect.ForwardingSortedSet;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Multimaps;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.RandomAccess;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

/**
 * Base of the map-backed list multimap (MapBasedListMultimap): guava's list multimap over the given
 * empty map keeps the values, each key's list made by createCollection. get, asMap and keySet hand
 * out the subclass's views (wrapCollection, createMaybeNavigableAsMap, createMaybeNavigableKeySet);
 * the nested views forward to guava's live views, so writes through them reach the map.
 */
public abstract class MapBasedMultimap extends ForwardingListMultimap {
    public final Map map;
    private final ListMultimap values;

    public MapBasedMultimap(Map map) {
        this.map = map;
        this.values = Multimaps.newListMultimap(map, () -> (List) createCollection());
    }

    public abstract Collection createCollection();

    public abstract Collection wrapCollection(Object key, Collection collection);

    public abstract Map createMaybeNavigableAsMap();

    public abstract Set createMaybeNavigableKeySet();

    @Override
    protected ListMultimap delegate() {
        return values;
    }

    @Override
    public List get(Object key) {
        return (List) wrapCollection(key, values.get(key));
    }

    @Override
    public Map asMap() {
        return createMaybeNavigableAsMap();
    }

    @Override
    public Set keySet() {
        return createMaybeNavigableKeySet();
    }

    /** The values of one key: guava's list view of that key, added to or dropped from the map as it fills or empties. */
    public static class WrappedList extends ForwardingList {
        private final List list;

        public WrappedList(MapBasedMultimap owner, Object key, List list, Object ancestor) {
            this.list = list;
        }

        @Override
        protected List delegate() {
            return list;
        }
    }

    /** A WrappedList over a random-access list. */
    public static final class RandomAccessWrappedList extends WrappedList implements RandomAccess {
        public RandomAccessWrappedList(MapBasedMultimap owner, Object key, List list, Object ancestor) {
            super(owner, key, list, ancestor);
        }
    }

    /** Key to values view of the multimap. */
    public static final class AsMap extends ForwardingMap {
        private final Map view;

        public AsMap(MapBasedMultimap owner, Map map) {
            this.view = owner.values.asMap();
        }

        @Override
        protected Map delegate() {
            return view;
        }
    }

    /** AsMap in key order, over a SortedMap. */
    public static final class SortedAsMap extends ForwardingSortedMap {
        private final SortedMap view;

        public SortedAsMap(MapBasedMultimap owner, SortedMap map) {
            this.view = (SortedMap) owner.values.asMap();
        }

        @Override
        protected SortedMap delegate() {
            return view;
        }
    }

    /** AsMap in key order, over a NavigableMap. */
    public static final class NavigableAsMap extends ForwardingNavigableMap {
        private final NavigableMap view;

        public NavigableAsMap(MapBasedMultimap owner, NavigableMap map) {
            this.view = (NavigableMap) owner.values.asMap();
        }

        @Override
        protected NavigableMap delegate() {
            return view;
        }
    }

    /** The keys that hold values; removing a key drops its values. */
    public static final class KeySet extends ForwardingSet {
        private final Set view;

        public KeySet(MapBasedMultimap owner, Map map) {
            this.view = owner.values.keySet();
        }

        @Override
        protected Set delegate() {
            return view;
        }
    }

    /** KeySet in key order, over a SortedMap. */
    public static final class SortedKeySet extends ForwardingSortedSet {
        private final SortedSet view;

        public SortedKeySet(MapBasedMultimap owner, SortedMap map) {
            this.view = (SortedSet) owner.values.keySet();
        }

        @Override
        protected SortedSet delegate() {
            return view;
        }
    }

    /** KeySet in key order, over a NavigableMap. */
    public static final class NavigableKeySet extends ForwardingNavigableSet {
        private final NavigableSet view;

        public NavigableKeySet(MapBasedMultimap owner, NavigableMap map) {
            this.view = (NavigableSet) owner.values.keySet();
        }

        @Override
        protected NavigableSet delegate() {
            return view;
        }
    }
}
