/*
 * Static JSON helpers over two shared Gson instances: toJson picks the one that writes null fields
 * or the one that omits them, and both fromJson forms parse with the plain one, since
 * serializeNulls only affects writing.
 */
package com.easy.module.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public final class GsonUtil {

    private static final Gson GSON = new Gson();
    private static final Gson GSON_WITH_NULLS = new GsonBuilder().serializeNulls().create();

    private GsonUtil() {
    }

    public static String toJson(Object object, boolean serializeNulls) {
        return (serializeNulls ? GSON_WITH_NULLS : GSON).toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /**
     * The Type form accepts generic types that a Class cannot express, and the result needs a
     * cast.
     */
    public static Object fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
