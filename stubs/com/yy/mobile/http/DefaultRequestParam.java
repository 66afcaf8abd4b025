package com.yy.mobile.http;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the host HTTP client's request parameters: a name -> value map. */
public class DefaultRequestParam {

    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    /** The parameters, in the order they were put (read by the in-process servers). */
    public Map<String, String> getParams() {
        return params;
    }
}
