package unnamed;

import java.util.function.Supplier;

/**
 * A value made by its factory on first use and kept afterwards.
 */
public final class ValueHolder {
    private final Supplier factory;
    private final int kind;
    private Object value;
    private boolean made;

    public ValueHolder(Supplier factory, int kind) {
        this.factory = factory;
        this.kind = kind;
    }

    public synchronized Object get() {
        if (!made) {
            value = factory.get();
            made = true;
        }
        return value;
    }
}
