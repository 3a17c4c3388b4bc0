package unnamed;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * Read-only multimap held as an immutable map from each key to its values, with the total
 * number of values.
 */
public abstract class MultimapBase {
    public final transient ImmutableMap map;
    public final transient int size;

    public MultimapBase(ImmutableMap map, int size) {
        this.map = map;
        this.size = size;
    }

    public abstract Map getMap();

    public abstract ImmutableMap getTable();
}
