package com.renvozo.face.utils;

import android.graphics.PointF;

/** Plain stand-in for the MT face engine's point helpers. */
public class MTFaceUtil {

    /** Plain stand-in: copies the points into {@code dst} unchanged (no landmark re-ordering). */
    public static void mirrorFacePoints2D(PointF[] src, PointF[] dst) {
        for (int i = 0; i < src.length && i < dst.length; i++) {
            dst[i].set(src[i].x, src[i].y);
        }
    }
}
