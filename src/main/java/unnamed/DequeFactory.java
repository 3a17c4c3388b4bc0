package unnamed;

import java.lang.ref.SoftReference;
import java.util.ArrayDeque;
import java.util.function.Supplier;

/**
 * Makes the per-thread value of a SoftDequeLocal; code 10 gives a soft reference to a new, empty
 * ArrayDeque.
 */
public final class DequeFactory implements Supplier {
    public final int code;

    public DequeFactory(int code) {
        this.code = code;
    }

    @Override
    public Object get() {
        return new SoftReference<>(new ArrayDeque<>());
    }
}
