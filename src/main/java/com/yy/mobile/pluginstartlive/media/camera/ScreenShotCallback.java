/*
 * Receives the outcome of a preview screenshot, either the captured bitmap or the error.
 */
package com.yy.mobile.pluginstartlive.media.camera;

import android.graphics.Bitmap;

public interface ScreenShotCallback {

    /**
     * 截图画面被获取
     *
     * @param bitmap 截图
     */
    public void onTaked(Bitmap bitmap);

    /**
     * 错误
     */
    public void onError(Throwable e);
}
