package com.yy.mobile.ui.utils;

import android.content.Context;

/** Stand-in for the host's dimension helper: real dp to px maths. */
public final class DimensUtils {
    private DimensUtils() {
    }

    /** e.g. 70dp at density 3.0 gives 210px (rounded half up). */
    public static int dip2pixel(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
