/*
 * Rhino runs the function, not native QuickJS; arguments are converted into Rhino first, and Rhino
 * errors surface as QuickJSException.
 */
package com.whl.quickjs.wrapper;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;

/**
 * Stand-in for the QuickJS wrapper's QuickJSFunction (rhino-backed): a script function, called
 * with the context's global object as "this".
 */
public class QuickJSFunction extends QuickJSObject implements JSFunction {

    QuickJSFunction(QuickJSContext context, Scriptable target) {
        super(context, target);
    }

    @Override
    public Object call(Object... args) {
        Context cx = QuickJSContext.enter();
        try {
            Object[] items = new Object[args.length];
            for (int i = 0; i < args.length; i++) items[i] = context.toJs(cx, args[i]);
            return context.toJava(((Function) target).call(cx, context.scope, context.scope, items));
        } catch (RhinoException e) {
            throw new QuickJSException(e.getMessage(), e);
        } finally {
            Context.exit();
        }
    }
}
