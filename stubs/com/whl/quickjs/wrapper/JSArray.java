package com.whl.quickjs.wrapper;

/**
 * Stand-in for the QuickJS wrapper's JSArray (rhino-backed): a script array seen from Java.
 */
public interface JSArray extends JSObject {

    int length();

    Object get(int index);
}
