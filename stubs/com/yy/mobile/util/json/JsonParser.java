package com.yy.mobile.util.json;

import com.google.gson.Gson;

/** Stand-in for the host's JSON helper: parses with Gson. */
public final class JsonParser {

    private static final Gson GSON = new Gson();

    private JsonParser() {
    }

    public static <T> T parseJsonObject(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
