package unnamed;

import java.util.ArrayList;
import java.util.function.Supplier;

/**
 * Makes a new value each time: kind 9 an empty list.
 */
public final class ValueFactory implements Supplier {
    public final int kind;

    public ValueFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        return new ArrayList<>();
    }
}
