package com.yy.mobile.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yy.mobile.http.RequestManager;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Plain stand-in for the popular-label (material) server over HTTP: HostStandIn registers it with
 * RequestManager.registerServer at the label list URL, and it answers {code, message, data} with
 * the labels set in {@link #labels}.
 */
public class LabelServerStandIn implements RequestManager.Server {

    /** The popular labels, id to title; a run or test sets them. */
    public static final Map<Integer, String> labels = new TreeMap<>();
    /** true: the server is down. */
    public static volatile boolean down;

    @Override
    public String reply(String url, Map<String, String> params) throws IOException {
        if (down) {
            throw new IOException("label server down");
        }
        JsonArray data = new JsonArray();
        synchronized (labels) {
            for (Map.Entry<Integer, String> label : labels.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("id", label.getKey());
                item.addProperty("title", label.getValue());
                data.add(item);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("message", "ok");
        body.add("data", data);
        return body.toString();
    }
}
