/*
 * Reads the length and the elements through rhino; each element is converted by the owning
 * context's toJava.
 */
package com.whl.quickjs.wrapper;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * Stand-in for the QuickJS wrapper's QuickJSArray (rhino-backed): a script array of a context.
 */
public class QuickJSArray extends QuickJSObject implements JSArray {

    QuickJSArray(QuickJSContext context, Scriptable target) {
        super(context, target);
    }

    @Override
    public int length() {
        Object length = getProperty("length");
        return length instanceof Number ? ((Number) length).intValue() : 0;
    }

    @Override
    public Object get(int index) {
        QuickJSContext.enter();
        try {
            return context.toJava(ScriptableObject.getProperty(target, index));
        } finally {
            Context.exit();
        }
    }
}
