package unnamed;

import java.util.AbstractSet;
import java.util.Set;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Base set whose {@link #size()} comes from {@link #getSize()}.
 */
public abstract class SizedAbstractSet extends AbstractSet implements Set, KMappedMarker {

    public SizedAbstractSet() {
    }

    /**
     * size() is final, so subclasses supply the count only through getSize().
     */
    @Override
    public final int size() {
        return getSize();
    }

    public abstract int getSize();

    /**
     * The int argument is ignored.
     */
    public SizedAbstractSet(int i) {
    }
}
