package com.whl.quickjs.wrapper;

/**
 * Stand-in for the QuickJS wrapper's JSCallFunction (the served jar has no native engine; these
 * classes hand the work to rhino): a Java function that scripts can call.
 */
public interface JSCallFunction {

    Object call(Object... args);
}
