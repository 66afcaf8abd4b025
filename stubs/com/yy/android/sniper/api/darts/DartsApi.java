package com.yy.android.sniper.api.darts;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for sniper's Darts registry: init collects every factory's map (later calls add to it,
 * so a host or test adds its own cores with another factory); lookups create implementations lazily.
 */
public final class DartsApi {

    private static final Map<Class, Darts> DARTS = new ConcurrentHashMap<>();

    private DartsApi() {
    }

    public static void init(DartsFactory[] factories) {
        if (factories == null) {
            return;
        }
        for (DartsFactory factory : factories) {
            Map<Class, Darts> map = factory == null ? null : factory.getDartsMap();
            if (map != null) {
                DARTS.putAll(map);
            }
        }
    }

    /** Returns the implementation registered for the interface, or null when none is. */
    @SuppressWarnings("unchecked")
    public static <T> T getDartsNullable(Class<T> clazz) {
        Darts darts = clazz == null ? null : DARTS.get(clazz);
        return darts == null ? null : (T) darts.getImpl();
    }
}
