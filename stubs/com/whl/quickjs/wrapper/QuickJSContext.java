/*
 * All scripts share one rhino scope, and each call enters rhino in interpreted ES6 mode and exits
 * in a finally block. Results pass through toJava, which turns a whole number within int range
 * into an Integer: 2.0 gives 2, while 3.5 and 3e10 stay Double. Going the other way, toJs turns
 * Java lists and maps into new script arrays and objects, and turns a JSCallFunction into a script
 * function.
 */
package com.whl.quickjs.wrapper;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the QuickJS wrapper's QuickJSContext (the served jar has no native engine): one
 * script context, run by rhino in interpreted ES6 mode. Any thread may use it; each call enters
 * rhino on the calling thread. Script errors surface as QuickJSException.
 */
public class QuickJSContext {

    final ScriptableObject scope;

    public static QuickJSContext create() {
        return new QuickJSContext();
    }

    private QuickJSContext() {
        Context cx = enter();
        try {
            scope = cx.initStandardObjects();
        } finally {
            Context.exit();
        }
    }

    static Context enter() {
        Context cx = Context.enter();
        cx.setLanguageVersion(Context.VERSION_ES6);
        cx.setOptimizationLevel(-1);
        return cx;
    }

    public Object evaluate(String script) {
        return evaluate(script, "script.js");
    }

    public Object evaluate(String script, String fileName) {
        Context cx = enter();
        try {
            return toJava(cx.evaluateString(scope, script, fileName, 1, null));
        } catch (RhinoException e) {
            throw new QuickJSException(e.getMessage(), e);
        } finally {
            Context.exit();
        }
    }

    public JSObject getGlobalObject() {
        return new QuickJSObject(this, scope);
    }

    /** Nothing native is held; the context is left to the garbage collector. */
    public void destroy() {
    }

    Object toJava(Object value) {
        if (value == null || value instanceof Undefined || value == Scriptable.NOT_FOUND) return null;
        if (value instanceof Wrapper) return ((Wrapper) value).unwrap();
        if (value instanceof CharSequence) return value.toString();
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            if (number == Math.rint(number) && Math.abs(number) <= Integer.MAX_VALUE) return (int) number;
            return number;
        }
        if (value instanceof Function) return new QuickJSFunction(this, (Scriptable) value);
        if (value instanceof NativeArray) return new QuickJSArray(this, (Scriptable) value);
        if (value instanceof Scriptable) return new QuickJSObject(this, (Scriptable) value);
        return value;
    }

    Object toJs(Context cx, Object value) {
        if (value == null) return null;
        if (value instanceof QuickJSObject) return ((QuickJSObject) value).target;
        if (value instanceof JSCallFunction) return new CallFunction(this, (JSCallFunction) value);
        if (value instanceof String || value instanceof Number || value instanceof Boolean) return value;
        if (value instanceof List) {
            List<?> list = (List<?>) value;
            Object[] items = new Object[list.size()];
            for (int i = 0; i < items.length; i++) items[i] = toJs(cx, list.get(i));
            return cx.newArray(scope, items);
        }
        if (value instanceof Map) {
            Scriptable object = cx.newObject(scope);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) ScriptableObject.putProperty(object, String.valueOf(entry.getKey()), toJs(cx, entry.getValue()));
            return object;
        }
        return Context.javaToJS(value, scope);
    }

    /** A Java function seen by scripts. */
    static final class CallFunction extends BaseFunction {

        private final QuickJSContext context;

        private final JSCallFunction function;

        CallFunction(QuickJSContext context, JSCallFunction function) {
            this.context = context;
            this.function = function;
        }

        @Override
        public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
            Object[] items = new Object[args.length];
            for (int i = 0; i < args.length; i++) items[i] = context.toJava(args[i]);
            return context.toJs(cx, function.call(items));
        }
    }
}
