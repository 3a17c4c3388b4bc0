package unnamed;

import java.util.HashMap;
import java.util.function.Supplier;

/**
 * Supplies a new empty map each time (kind 1).
 */
public final class KeyedSupplier implements Supplier {
    public final int kind;

    public KeyedSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        return new HashMap<>();
    }
}
