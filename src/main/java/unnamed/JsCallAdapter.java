package unnamed;

import com.tornerix.quickjs.method.Global;
import com.whl.quickjs.wrapper.JSCallFunction;
import com.whl.quickjs.wrapper.QuickJSObject;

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
        // Mode 0 hands the Global target to Global.a. Mode 1 hands the instance to
        // QuickJSObject.a.
        switch (mode) {
            case 0:
                return Global.a((Global) target, method, args);
            default:
                return QuickJSObject.a(method, target, args);
        }
    }
}
