package com.whl.quickjs.wrapper;

/**
 * Stand-in for the QuickJS wrapper's JSFunction (rhino-backed): a script function called from
 * Java; the arguments and the result are converted like property values.
 */
public interface JSFunction extends JSObject {

    Object call(Object... args);
}
