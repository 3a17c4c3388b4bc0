package unnamed;

import java.util.function.IntFunction;

/**
 * Array constructors for stream toArray calls; mode 0 makes CloudAccount arrays.
 */
public final class ProviderArrayFactory implements IntFunction<Object[]> {
    public final int mode;

    public ProviderArrayFactory(int mode) {
        this.mode = mode;
    }

    @Override
    public Object[] apply(int size) {
        return new CloudAccount[size];
    }
}
