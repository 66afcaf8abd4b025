package com.yy.mobile.replugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the host's API registry: implementations registered and looked up by interface class. */
public final class ApiBridge {

    private static final Map<Class<?>, Object> APIS = new ConcurrentHashMap<>();

    private ApiBridge() {
    }

    /** Registers the implementation of the API; a null implementation removes it. */
    public static <T> void register(Class<T> api, T impl) {
        if (impl == null) {
            APIS.remove(api);
        } else {
            APIS.put(api, impl);
        }
    }

    /** Returns the registered implementation, or null when none is. */
    public static <T> T getApi(Class<T> api) {
        return api.cast(APIS.get(api));
    }
}
