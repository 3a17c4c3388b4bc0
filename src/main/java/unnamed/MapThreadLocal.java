package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Inheritable thread-local map; child threads receive a copy of the parent's map.
 */
public final class MapThreadLocal extends InheritableThreadLocal{
        @Override
        public final Object childValue(Object parentValue) {
            Map parentMap = (Map)parentValue;
            if (parentMap == null) {
                return null;
            }
            // Makes a shallow copy, so later puts in one thread's map do not show in the other's.
            // The values themselves are shared.
            return new HashMap<>(parentMap);
        }

}
