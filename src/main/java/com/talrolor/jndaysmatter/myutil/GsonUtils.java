/*
 * Converts objects to JSON and back through one shared Gson instance, which can be reused across
 * threads.
 */
package com.talrolor.jndaysmatter.myutil;

import com.google.gson.Gson;

public class GsonUtils {

    private static final Gson gson = new Gson();

    public static String objectToString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T stringToObject(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
