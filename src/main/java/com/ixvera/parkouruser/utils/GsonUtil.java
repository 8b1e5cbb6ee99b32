/*
 * Wraps one shared Gson instance for converting between JSON text and objects.
 */
package com.ixvera.parkouruser.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class GsonUtil {
    private static Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static Object getObject(String gsonString, Class cls) {
        return gson.fromJson(gsonString, cls);
    }

    /**
     * Untyped parsing uses Gson defaults: JSON numbers become Double, e.g. 3 becomes 3.0, and
     * nested objects become maps.
     */
    public static Map getMap(String gsonString) {
        return gson.fromJson(gsonString, Map.class);
    }

    public static List getList(String gsonString) {
        return gson.fromJson(gsonString, List.class);
    }

    /**
     * Passing a Type keeps generic element types such as a list of beans, which getJson(Object)
     * cannot see.
     */
    public static String getJson(Object o, Type type) {
        return gson.toJson(o, type);
    }

    public static String getJson(Object o) {
        return gson.toJson(o);
    }
}
