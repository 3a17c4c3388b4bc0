/*
 * Stand-in for NewPipe's nanojson (com.grack.nanojson), which is not served: a JSON array.
 */
package com.grack.nanojson;

import java.util.ArrayList;

/**
 * A JSON array: values are String, Number, Boolean, JsonObject, JsonArray or null.
 */
public class JsonArray extends ArrayList<Object> {
}
