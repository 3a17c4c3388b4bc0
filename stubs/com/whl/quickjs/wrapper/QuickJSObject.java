/*
 * Wraps a Rhino Scriptable rather than a native QuickJS value: each call enters a Rhino Context,
 * exits it in finally, and converts values through the owning context.
 */
package com.whl.quickjs.wrapper;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * Stand-in for the QuickJS wrapper's QuickJSObject (rhino-backed): a script object of a context.
 */
public class QuickJSObject implements JSObject {

    final QuickJSContext context;

    final Scriptable target;

    QuickJSObject(QuickJSContext context, Scriptable target) {
        this.context = context;
        this.target = target;
    }

    @Override
    public Object getProperty(String name) {
        QuickJSContext.enter();
        try {
            return context.toJava(ScriptableObject.getProperty(target, name));
        } finally {
            Context.exit();
        }
    }

    @Override
    public void setProperty(String name, Object value) {
        Context cx = QuickJSContext.enter();
        try {
            ScriptableObject.putProperty(target, name, context.toJs(cx, value));
        } finally {
            Context.exit();
        }
    }

    @Override
    public void setProperty(String name, JSCallFunction function) {
        setProperty(name, (Object) function);
    }

    @Override
    public JSFunction getJSFunction(String name) {
        Object value = getProperty(name);
        return value instanceof JSFunction ? (JSFunction) value : null;
    }

    @Override
    public JSArray getNames() {
        Context cx = QuickJSContext.enter();
        try {
            Object[] ids = target.getIds();
            Object[] names = new Object[ids.length];
            for (int i = 0; i < ids.length; i++) names[i] = String.valueOf(ids[i]);
            return new QuickJSArray(context, cx.newArray(context.scope, names));
        } finally {
            Context.exit();
        }
    }

    @Override
    public String stringify() {
        Context cx = QuickJSContext.enter();
        try {
            Object text = NativeJSON.stringify(cx, context.scope, target, null, null);
            return text instanceof CharSequence ? text.toString() : null;
        } finally {
            Context.exit();
        }
    }

    @Override
    public String toString() {
        return stringify();
    }
}
