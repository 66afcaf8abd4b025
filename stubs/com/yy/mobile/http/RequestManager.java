package com.yy.mobile.http;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Stand-in for the host's HTTP client. Requests are answered by in-process stand-in servers
 * registered by URL prefix (the longest matching prefix wins); a URL no server serves fails with
 * RequestError. Replies and errors are delivered on the main thread.
 */
public final class RequestManager {

    /** An in-process stand-in server: computes the reply body from the request. */
    public interface Server {
        String reply(String url, Map<String, String> params) throws Exception;
    }

    private static final RequestManager INSTANCE = new RequestManager();
    private static final Map<String, Server> SERVERS = new ConcurrentHashMap<>();

    public static RequestManager instance() {
        return INSTANCE;
    }

    /** Registers the server for URLs starting with urlPrefix; a null server removes it. */
    public static void registerServer(String urlPrefix, Server server) {
        if (server == null) {
            SERVERS.remove(urlPrefix);
        } else {
            SERVERS.put(urlPrefix, server);
        }
    }

    public void submitStringQueryRequest(final String url, final DefaultRequestParam param,
                                         final ResponseListener<String> listener,
                                         final ResponseErrorListener errorListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String reply;
                try {
                    reply = call(url, param);
                } catch (RequestError e) {
                    if (errorListener != null) {
                        errorListener.onErrorResponse(e);
                    }
                    return;
                }
                if (listener != null) {
                    listener.onResponse(reply);
                }
            }
        });
    }

    public <T> Single<T> get(final String url, final DefaultRequestParam param, final ResponseParser<String, T> parser) {
        return Single.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return parser.parse(RequestManager.this.call(url, param));
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    private String call(String url, DefaultRequestParam param) throws RequestError {
        Server server = null;
        int matched = -1;
        for (Map.Entry<String, Server> entry : SERVERS.entrySet()) {
            if (url != null && url.startsWith(entry.getKey()) && entry.getKey().length() > matched) {
                server = entry.getValue();
                matched = entry.getKey().length();
            }
        }
        if (server == null) {
            throw new RequestError("no server for " + url, null);
        }
        try {
            return server.reply(url, param == null ? Collections.<String, String>emptyMap() : param.getParams());
        } catch (Exception e) {
            throw new RequestError("server failed for " + url, e);
        }
    }
}
