package com.yy.mobile.util.releasemanager;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host's release-before-init manager: keeps one live object per type; initialising
 * a new one first releases the previous one of the same type.
 */
public final class ObjectReleaseBeforeInitManager {

    /** An object managed by type: onInit when registered, onRelease when released or replaced. */
    public interface ReleaseBeforeInitObject {
        void onInit();

        void onRelease();

        String getType();
    }

    private static final ObjectReleaseBeforeInitManager INSTANCE = new ObjectReleaseBeforeInitManager();

    private final Map<String, ReleaseBeforeInitObject> live = new HashMap<>();

    public static ObjectReleaseBeforeInitManager getInstance() {
        return INSTANCE;
    }

    public void callInit(ReleaseBeforeInitObject object) {
        ReleaseBeforeInitObject previous;
        synchronized (live) {
            previous = live.put(object.getType(), object);
        }
        if (previous != null && previous != object) {
            previous.onRelease();
        }
        object.onInit();
    }

    public void callRelease(ReleaseBeforeInitObject object) {
        boolean current;
        synchronized (live) {
            current = live.get(object.getType()) == object;
            if (current) {
                live.remove(object.getType());
            }
        }
        if (current) {
            object.onRelease();
        }
    }
}
