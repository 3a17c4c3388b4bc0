/*
 * Stand-in for NewPipe's nanojson (com.grack.nanojson), which is not served: a JSON object as an
 * insertion-ordered map, with typed getters that fall back to a default.
 */
package com.grack.nanojson;

import java.util.LinkedHashMap;

/**
 * A JSON object: keys in document order, values are String, Number, Boolean, JsonObject,
 * JsonArray or null.
 */
public class JsonObject extends LinkedHashMap<String, Object> {

    /** The object under key, or an empty object when it is missing or not an object. */
    public JsonObject getObject(String key) {
        Object value = get(key);
        return value instanceof JsonObject ? (JsonObject) value : new JsonObject();
    }

    /** The array under key, or an empty array when it is missing or not an array. */
    public JsonArray getArray(String key) {
        Object value = get(key);
        return value instanceof JsonArray ? (JsonArray) value : new JsonArray();
    }

    /** The string under key, or fallback when it is missing or not a string. */
    public String getString(String key, String fallback) {
        Object value = get(key);
        return value instanceof String ? (String) value : fallback;
    }

    /** The number under key as an int, or fallback when it is missing or not a number. */
    public int getInt(String key, int fallback) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : fallback;
    }
}
