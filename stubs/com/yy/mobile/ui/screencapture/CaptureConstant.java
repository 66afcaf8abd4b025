package com.yy.mobile.ui.screencapture;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Stand-in for the host's screen-capture constants: real screen size, a 40dp floating bar. */
public final class CaptureConstant {
    private static final DisplayMetrics DM = Resources.getSystem().getDisplayMetrics();
    public static int SCREEN_WIDTH = DM.widthPixels;
    public static int SCREEN_HEIGHT = DM.heightPixels;
    public static int FLOAT_BAR_HEIGHT = (int) (40 * DM.density + 0.5f);

    private CaptureConstant() {
    }
}
