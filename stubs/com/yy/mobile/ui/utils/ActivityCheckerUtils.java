package com.yy.mobile.ui.utils;

import android.app.Activity;

/** Stand-in for the host's activity checker: an activity is valid while neither finishing nor destroyed. */
public final class ActivityCheckerUtils {
    private ActivityCheckerUtils() {
    }

    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
