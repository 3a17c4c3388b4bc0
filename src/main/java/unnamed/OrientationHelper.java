package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A queue that keeps the last lookback items added to it. */
public class OrientationHelper {
    public final int lookback;
    public final ArrayList items = new ArrayList();

    public OrientationHelper(int lookback) {
        this.lookback = lookback;
    }

    /** Adds an item, dropping the oldest ones beyond lookback. */
    public void add(Object item) {
        items.add(item);
        while (items.size() > lookback) {
            items.remove(0);
        }
    }

    public List getItems() {
        return Collections.unmodifiableList(items);
    }
}
