package com.yy.mobile;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the host's protocol handler registry: routes an event by message number to the YYHandlers that take it. */
public class YYHandlerMgr {

    private static final YYHandlerMgr INSTANCE = new YYHandlerMgr();

    private final List<YYHandler> handlers = new CopyOnWriteArrayList<>();

    public static YYHandlerMgr instance() {
        return INSTANCE;
    }

    public void add(YYHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void remove(YYHandler handler) {
        handlers.remove(handler);
    }

    /** Posts event to every registered handler with a method for message. */
    public void dispatch(int message, Object event) {
        for (YYHandler handler : handlers) {
            if (handler.canHandle(message)) {
                handler.sendMessage(handler.obtainMessage(message, event));
            }
        }
    }
}
