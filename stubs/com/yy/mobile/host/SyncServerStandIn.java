package com.yy.mobile.host;

import com.google.gson.JsonObject;
import com.yy.mobile.http.RequestManager;

import java.io.IOException;
import java.util.Map;

/**
 * Plain stand-in for the anchor sync server the start-live chain asks before it starts: HostStandIn
 * registers it at both environments' sync URLs, and it answers {code, message, extendInfo} for the
 * anchorUid asked, with the code set in {@link #code}.
 */
public class SyncServerStandIn implements RequestManager.Server {

    /** The code the server answers; null: the server is down. */
    public static volatile Integer code = 0;
    /** Requests the server has received. */
    public static volatile int requests;

    @Override
    public String reply(String url, Map<String, String> params) throws IOException {
        requests++;
        Integer answer = code;
        if (answer == null) {
            throw new IOException("sync server down");
        }
        JsonObject extendInfo = new JsonObject();
        extendInfo.addProperty("anchorUid", params.get("anchorUid"));
        JsonObject body = new JsonObject();
        body.addProperty("code", answer);
        body.addProperty("message", answer == 0 ? "ok" : "sync refused");
        body.add("extendInfo", extendInfo);
        return body.toString();
    }
}
