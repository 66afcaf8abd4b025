package com.teldafen.mobile.spdt;

import com.teldafen.mobile.spdt.annotation.MEIPAI;

import java.lang.reflect.Method;

/**
 * Stand-in for the flavour system: the current flavour (an instance of MEIPAI, XIAOMI or LAOTIE) is
 * a setting of the host, MEIPAI by default; inject runs the generated {@code <Class>$$SpdtInjector}.
 */
public final class Spdt {

    private static volatile Object currentFlavor = new MEIPAI();

    private Spdt() {
    }

    public static Object currentFlavor() {
        return currentFlavor;
    }

    public static void setCurrentFlavor(Object flavor) {
        currentFlavor = flavor;
    }

    /** Runs the injector generated for the target's class (or the nearest superclass that has one). */
    public static void inject(Object target) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Class<?> injector;
            try {
                injector = Class.forName(c.getName() + "$$SpdtInjector", true, c.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                Method inject = injector.getDeclaredMethod("inject", c);
                inject.setAccessible(true);
                inject.invoke(null, target);
            } catch (Exception e) {
                throw new IllegalStateException("Spdt inject failed for " + c.getName(), e);
            }
            return;
        }
    }
}
