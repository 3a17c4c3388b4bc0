package com.whl.quickjs.wrapper;

/**
 * Stand-in for the QuickJS wrapper's QuickJSException (rhino-backed): a script failed.
 */
public class QuickJSException extends RuntimeException {

    public QuickJSException(String message, Throwable cause) {
        super(message, cause);
    }
}
