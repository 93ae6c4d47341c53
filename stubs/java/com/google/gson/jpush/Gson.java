// Stand-in for the Gson copy repackaged in the JPush/JMessage SDK (com.google.gson.jpush.Gson):
// hands on to com.google.gson.Gson.
package com.google.gson.jpush;

import java.lang.reflect.Type;

public class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
