/*
 * Describes the camera preview operations the live-start code needs, from starting and stopping
 * the preview to adjusting the camera and its view. CameraPreview implements it over the
 * Publisher's camera.
 */
package com.yy.mobile.pluginstartlive.media.camera;

import android.view.MotionEvent;

import com.yy.mediaframework.Constant;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoOrientation;

public interface ICameraPreview {

    /**
     * @param displayPortrait  选择Activity的方向
     * @param isFrontCamera    选择前置摄像头还是后置摄像头
     */
    void startPreview(boolean displayPortrait, boolean isFrontCamera);

    void startPreview(PreviewParams previewParams);

    void stopPreview();

    boolean isPreviewStarted();

    void setZOrderTop(boolean onTop);

    void setZOrderMediaOverlay(boolean isMediaOverlay);

    void enableMirror(boolean isMirror);

    void switchPreviewCamera();

    boolean isCameraOpened();

    boolean isFrontCamera();

    /**
     * In CameraPreview this is null until a preview starts or params change, and it is null again
     * after stopPreview.
     */
    VideoOrientation getVideoOrientation();

    void changeCameraPreviewParams(PreviewParams previewParams);

    void takeScreenShot(ScreenShotCallback callback);

    void onTouch(MotionEvent motionEvent);

    void setExtraPerformance(Constant.ExtraPerformance performance, Boolean enable, int value);

    void setCameraFlashMode(Boolean value);
}
