package unnamed;

import com.tornerix.quickjs.method.Global;
import com.whl.quickjs.wrapper.JSCallFunction;

import java.lang.reflect.Method;

/**
 * Bridges a JavaScript call to a Java method. The constructor used sets the mode that picks the
 * dispatch.
 */
public final class JsCallAdapter implements JSCallFunction {
    public final int mode;
    public final Object target;
    public final Method method;

    public JsCallAdapter(Global global, Method method) {
        this.mode = 0;
        this.target = global;
        this.method = method;
    }

    public JsCallAdapter(Method method, Object instance) {
        this.mode = 1;
        this.method = method;
        this.target = instance;
    }

    @Override
    public final Object call(Object[] args) {
        // Mode 0 calls a method of the Global target, mode 1 a method of a Java instance handed to
        // the script.
        switch (mode) {
            case 0:
                return Global.callForScript(target, method, args);
            default:
                return Global.callForScript(target, method, args);
        }
    }
}
