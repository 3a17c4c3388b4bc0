/*
 * Converts any value to a double with Rhino's ScriptRuntime.toNumber, following JavaScript number
 * conversion.
 */
package unnamed;

import java.util.function.ToDoubleFunction;

import org.mozilla.javascript.ScriptRuntime;

public final class NativeViewToDouble implements ToDoubleFunction {

    @Override
    public final double applyAsDouble(Object value) {
        return ScriptRuntime.toNumber(value);
    }
}
