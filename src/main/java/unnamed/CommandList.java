/*
 * Holds a CommandSet's custom commands in an ArrayList, in the order they were added.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The commands of a CommandSet.
 */
public final class CommandList {
    public final List<CustomCommand> items = new ArrayList<>();

    public Iterator iterate() {
        return items.iterator();
    }
}
