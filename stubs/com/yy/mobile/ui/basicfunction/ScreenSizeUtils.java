package com.yy.mobile.ui.basicfunction;

import android.app.Activity;
import android.util.DisplayMetrics;

/** Stand-in for the host's screen size helper: real display metrics. */
public final class ScreenSizeUtils {
    private ScreenSizeUtils() {
    }

    /** Height of the whole display in pixels, status and navigation bars included. */
    public static int getWindowHeightIncludeBars(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }
}
