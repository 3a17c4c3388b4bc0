package com.whl.quickjs.wrapper;

/**
 * Stand-in for the QuickJS wrapper's JSObject (rhino-backed): a script object seen from Java.
 * Values read are Java values: String, Integer (whole numbers), Double, Boolean, JSObject (arrays
 * as JSArray, functions as JSFunction) or null.
 */
public interface JSObject {

    Object getProperty(String name);

    void setProperty(String name, Object value);

    void setProperty(String name, JSCallFunction function);

    JSFunction getJSFunction(String name);

    /** The names of the object's own enumerable properties. */
    JSArray getNames();

    /** The object as JSON text. */
    String stringify();
}
