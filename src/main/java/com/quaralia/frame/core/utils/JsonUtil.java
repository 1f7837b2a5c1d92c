package com.quaralia.frame.core.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class JsonUtil {

    /** Each entry of array is an object whose key holds one row. */
    public static <T> List<T> DocumentJson(JsonArray array, Class<T> clazz, String key) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<T>();
        for (JsonElement entry : array) {
            list.add(gson.fromJson(entry.getAsJsonObject().get(key), clazz));
        }
        return list;
    }
}
