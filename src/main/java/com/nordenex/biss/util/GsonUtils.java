package com.nordenex.biss.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Converts between JSON text and objects with Gson.
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    /**
     * Returns null when the text is not JSON of the given shape, so callers can check for null.
     */
    public static <T> T string2Object(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String object2String(Object object) {
        return gson.toJson(object);
    }
}
