package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.List;

/**
 * Read-only set whose subclasses supply their iterator, list form and array copy.
 */
public abstract class ImmutableSetBase extends AbstractSet {

    public abstract List asImmutableList();

    public abstract int copyIntoArray(int offset, Object[] dst);

    public abstract boolean isPartialView();

    public abstract Iterator singletonIterator();

    @Override
    public final Iterator iterator() {
        return singletonIterator();
    }
}
