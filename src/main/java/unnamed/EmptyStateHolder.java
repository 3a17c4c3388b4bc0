/*
 * Holds one shared StateSnapshot, built at class load with arguments 9 and false, whose primary
 * and secondary are the same immutable empty list.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class EmptyStateHolder {
    public static volatile StateSnapshot emptyState;

    static {
        StateSnapshot bucket = new StateSnapshot(9, false);
        List emptyList = Collections.EMPTY_LIST;
        bucket.secondary = emptyList;
        bucket.primary = emptyList;
        emptyState = bucket;
    }
}
