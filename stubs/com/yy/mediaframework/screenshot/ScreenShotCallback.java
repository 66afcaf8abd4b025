package com.yy.mediaframework.screenshot;

import android.graphics.Bitmap;

/** Stand-in for the media framework's preview screenshot callback. */
public interface ScreenShotCallback {

    void onTaked(Bitmap bitmap);

    void onError(Throwable e);
}
