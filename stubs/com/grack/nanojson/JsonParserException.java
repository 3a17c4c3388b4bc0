/*
 * Stand-in for NewPipe's nanojson (com.grack.nanojson), which is not served.
 */
package com.grack.nanojson;

/**
 * Thrown for text that is not valid JSON, or whose top-level value is not of the asked type.
 */
public class JsonParserException extends Exception {
    public JsonParserException(String message) {
        super(message);
    }
}
