package com.yy.mobile.ui.utils;

import android.content.Context;
import android.content.res.Resources;

/** Stand-in for the host's navigation bar helper: reads the system's config_showNavigationBar. */
public final class NavigationBarUtils {
    private NavigationBarUtils() {
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        if (context == null) {
            return false;
        }
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }
}
