package com.unionpay.facepay.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Gson helpers; getGenericFromJson reads a generic type such as BaseResponse&lt;T&gt;.
 */
public class GsonUtils {
    public static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <R> R getGenericFromJson(String json, Class<?> rawType, Class<?>... typeArguments) {
        return GSON.fromJson(json, TypeToken.getParameterized(rawType, typeArguments).getType());
    }
}
