/*
 * Specializes a map-backed multimap so each key's values are held in a List made by the factory
 * supplier, and get returns that list. Value collections are wrapped in views that keep the
 * RandomAccess marker when the underlying list has it. The asMap and keySet views are chosen by
 * what the backing map supports: navigable first, then sorted, then plain.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.RandomAccess;
import java.util.Set;
import java.util.SortedMap;

import com.google.common.base.Supplier;
import com.google.common.collect.ListMultimap;

public final class MapBasedListMultimap extends MapBasedMultimap implements ListMultimap {
  /**
   * The constructor does not set this, so it must be assigned before the first value collection is
   * created; createCollection casts whatever it supplies to List.
   */
  public transient Supplier factory;

  /**
   * Constructs a new instance of this multimap.
   *
   * @param map the backing map for this multimap
   */
  public MapBasedListMultimap(Map map) {
    super(map);
  }

  @Override
  public Collection createCollection() {
    return (List) factory.get();
  }

  @Override
  public List get(Object key) {
    return (List) super.get(key);
  }

  @Override
  public Collection wrapCollection(Object key, Collection collection) {
    List list = (List) collection;
    // The RandomAccess variant lets callers keep indexed-access fast paths on the wrapped view.
    if (list instanceof RandomAccess) {
      return new RandomAccessWrappedList(this, key, list, null);
    }
    return new WrappedList(this, key, list, null);
  }

  @Override
  public Map createMaybeNavigableAsMap() {
    if (map instanceof NavigableMap) {
      return new NavigableAsMap(this, (NavigableMap) map);
    } else if (map instanceof SortedMap) {
      return new SortedAsMap(this, (SortedMap) map);
    } else {
      return new AsMap(this, map);
    }
  }

  @Override
  public Set createMaybeNavigableKeySet() {
    if (map instanceof NavigableMap) {
      return new NavigableKeySet(this, (NavigableMap) map);
    } else if (map instanceof SortedMap) {
      return new SortedKeySet(this, (SortedMap) map);
    } else {
      return new KeySet(this, map);
    }
  }
}
