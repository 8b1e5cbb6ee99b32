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

    public static Map getMap(String gsonString) {
        Map map = gson.fromJson(gsonString, Map.class);
        return map;
    }

    public static List getList(String gsonString) {
        List list = gson.fromJson(gsonString, List.class);
        return list;
    }

    public static String getJson(Object o, Type type) {
        String gsonString = gson.toJson(o, type);
        return gsonString;
    }

    public static String getJson(Object o) {
        String gsonString = gson.toJson(o);
        return gsonString;
    }
}
