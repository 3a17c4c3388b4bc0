/*
 * Hands callers one shared, immutable empty list instead of building a new one each time.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/** The shared empty list. */
public final class ListSupport {
    private ListSupport() {
    }

    public static List empty() {
        return Collections.emptyList();
    }
}
