package unnamed;

import java.util.function.Supplier;

/**
 * A per-thread pool: each thread's value is made by the factory (a softly held deque of reusable
 * objects, which memory pressure can clear).
 */
public final class SoftDequeLocal extends ThreadLocal {
    public final Object factory;
    public final int kind;

    public SoftDequeLocal(Object factory, int kind) {
        this.factory = factory;
        this.kind = kind;
    }

    @Override
    protected Object initialValue() {
        return ((Supplier) factory).get();
    }
}
