package unnamed;

import com.google.common.base.Function;

/**
 * The mapping a bitmap loader applies to what its source loaded; owner is the loader. Kind 11
 * passes the loaded bitmap on unchanged.
 */
public final class FunctionAdapter implements Function {
    public final Object owner;
    public final int kind;

    public FunctionAdapter(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        return input;
    }
}
