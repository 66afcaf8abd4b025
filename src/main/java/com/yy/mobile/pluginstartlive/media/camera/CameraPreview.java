/*
 * Wraps the camera owned by the live Publisher to drive the anchor's preview. The constructor
 * injects the face detector, moves the camera's video view into the given container and registers
 * this object with CameraPreviewInstance. A startPreview call is ignored while this instance's
 * preview runs. The static start counter is shared by every instance, so a new start stops the
 * camera first while any instance still holds a started preview. Current params and orientation
 * are kept while a preview runs and cleared by stopPreview. release stops the preview, resets the
 * camera, empties the container and calls releaseCamera on CameraPreviewInstance.
 */
package com.yy.mobile.pluginstartlive.media.camera;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.teldafen.mobile.spdt.Spdt;
import com.teldafen.mobile.spdt.annotation.SpdtInject;
import com.yy.mediaframework.CameraUtils;
import com.yy.mediaframework.Constant;
import com.yy.mobile.pluginstartlive.media.detection.SpdtFaceDetect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoOrientation;
import com.yy.mobile.util.log.MLog;
import com.yy.yylivekit.anchor.Publisher;
import com.yy.yylivekit.anchor.YLKCamera;

public class CameraPreview implements ICameraPreview {
    private static final String TAG = "CameraPreview";

    private ViewGroup mPreviewParent;

    private PreviewParams mCurPreviewParams;
    private VideoOrientation mCurOrientation;
    /**
     * Static, so it counts starts across all instances: each start adds one and each stop of a
     * started instance subtracts one. For example, A starts (1), B starts (2, with the camera
     * stopped first because the count was 1), then A stops (1).
     */
    private static int mPreviewStartCountGlobal = 0; // 没有释放时的启动次数
    private boolean mPreviewStarted = false; // 当前的相机预览状态

    @SpdtInject
    SpdtFaceDetect mFaceDetect;

    private YLKCamera mCamera;

    /**
     * 对LivePublisher中的Camera对象进行封装,不能用于临时的预览或录制上传等脱离直播推流的操作
     */
    public CameraPreview(ViewGroup viewGroup) {
        // Must run first, because it fills mFaceDetect, which is used below when a container is
        // given.
        Spdt.inject(this);
        this.mCamera = getPublisher().getCamera();

        MLog.info(TAG, "CameraPreview: construct");
        if (viewGroup != null) {
            // A view that already has a parent cannot be added to another ViewGroup, so it is
            // detached from any earlier container first.
            ensureCameraViewHasNoParent();
            viewGroup.addView(mCamera.videoView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.mPreviewParent = viewGroup;
            mCamera.setMobileFaceDetection(mFaceDetect.setupFaceDetectLib(viewGroup.getContext()));
        }
        // 设置当前直播预览类对象
        CameraPreviewInstance.INSTANCE.setCurCamera(this);
    }

    public void release() {
        MLog.info(TAG, "CameraPreview: release");
        stopPreview();
        mCamera.reset();
        if (mPreviewParent != null) {
            // Removes every child of the container, not only the camera view.
            mPreviewParent.removeAllViews();
        }
        CameraPreviewInstance.INSTANCE.releaseCamera();
    }

    @Override
    public void startPreview(boolean displayPortrait, boolean isFrontCamera) {
        MLog.info(TAG, "startPreview with default params: mPreviewStarted:%b, mPreviewStartCountGlobal:%d", mPreviewStarted, mPreviewStartCountGlobal);

        // Guards only this instance: a second call while started is ignored, even with a different
        // orientation or facing.
        if (!mPreviewStarted) {
            final PreviewParams previewParams = getDefaultPreviewParams(displayPortrait, isFrontCamera);
            startPreviewInternal(previewParams);
        }
    }

    @Override
    public void startPreview(PreviewParams previewParams) {
        MLog.info(TAG, "startPreview: mPreviewStarted:%b, mPreviewStartCountGlobal:%d, previewParams:%s", mPreviewStarted, mPreviewStartCountGlobal, previewParams);
        if (!mPreviewStarted && previewParams != null) {
            startPreviewInternal(previewParams);
        }
    }

    @Override
    public boolean isPreviewStarted() {
        return mPreviewStarted;
    }

    @Override
    public void stopPreview() {
        MLog.info(TAG, "stopPreview: mPreviewStarted:%b", mPreviewStarted);
        if (mPreviewStarted) {
            mCamera.stopPreview();
            // Decrements only when this instance had started, which keeps the shared count in step
            // with the increments in startPreviewInternal.
            mPreviewStartCountGlobal--;
            mPreviewStarted = false;
            // Cleared so getVideoOrientation returns null and changeCameraPreviewParams treats any
            // next params as new.
            mCurPreviewParams = null;
            mCurOrientation = null;
        }
    }

    @Override
    public void setZOrderTop(boolean onTop) {
        MLog.info(TAG, "setZOrderTop() called with: onTop = [" + onTop + "]");
        mCamera.videoView().setZOrderOnTop(onTop);
    }

    @Override
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        MLog.info(TAG, "setZOrderMediaOverlay() called with: isMediaOverlay = [" + isMediaOverlay + "]");
        mCamera.videoView().setZOrderMediaOverlay(isMediaOverlay);
    }

    @Override
    public void enableMirror(boolean isMirror) {
        MLog.info(TAG, "enableMirror() called with: enable = [" + isMirror + "]");
        mCamera.enableMirror(isMirror);
    }

    @Override
    public void switchPreviewCamera() {
        MLog.info(TAG, "switchPreviewCamera, facing:%s", mCamera.getCameraFacing());
        mCamera.switchCamera();
    }

    @Override
    public boolean isCameraOpened() {
        return mCamera.isOpen();
    }

    @Override
    public boolean isFrontCamera() {
        CameraUtils.CameraFacing facing = mCamera.getCameraFacing();
        // Comparing from the constant's side makes a null facing give false.
        return CameraUtils.CameraFacing.FacingFront.equals(facing);
    }

    @Override
    public void changeCameraPreviewParams(PreviewParams previewParams) {
        MLog.info(TAG, "changeCameraPreviewParams() called with: previewParams = [" + previewParams + "]");

        // Skips the camera call when the params equal the current ones by value. The check ignores
        // mPreviewStarted, so params passed here are recorded even while no preview runs.
        if (previewParams != null && !previewParams.equals(mCurPreviewParams)) {
            MLog.info(TAG, "changeCameraPreviewParams inner: mCurPreviewParams:%s", mCurPreviewParams);
            mCamera.changePreviewpParams(previewParams.getOrigPreviewParams());
            mCurPreviewParams = previewParams;
            updateOrientation(previewParams);
        }
    }

    @Override
    public void setExtraPerformance(Constant.ExtraPerformance performance, Boolean enable, int value) {
        mCamera.setExtraPerformance(performance, enable, value);
    }

    @Override
    public void setCameraFlashMode(Boolean value) {
        mCamera.setCameraFlashMode(value);
    }

    /**
     * 获得预览图抓拍
     */
    @Override
    public void takeScreenShot(final ScreenShotCallback callback) {
        mCamera.takeScreenShot(new com.yy.mediaframework.screenshot.ScreenShotCallback() {
            @Override
            public void onTaked(Bitmap bitmap) {
                // A null callback is allowed, and the bitmap or error is then dropped.
                if (callback != null) {
                    callback.onTaked(bitmap);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    private void ensureCameraViewHasNoParent() {
        ViewParent parent = mCamera.videoView().getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mCamera.videoView());
        }
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        mCamera.videoView().onTouch(motionEvent);
    }

    @Override
    public VideoOrientation getVideoOrientation() {
        return mCurOrientation;
    }

    private Publisher getPublisher() {
        return Publisher.getInstance();
    }

    private PreviewParams getDefaultPreviewParams(boolean displayPortrait, boolean isFrontCamera) {
        // For example, portrait gives 720x1280 and landscape gives 1280x720, both at 24 fps in
        // range resolution mode.
        int width = displayPortrait ? 720 : 1280;
        int height = displayPortrait ? 1280 : 720;
        YYCamera.CameraFacing facing = isFrontCamera ? YYCamera.CameraFacing.Front : YYCamera.CameraFacing.Back;
        return new PreviewParams(width, height, 24, facing, displayPortrait, YYCamera.CameraResolutionMode.CAMERA_RESOLUTION_RANGE_MODE);
    }

    private void startPreviewInternal(PreviewParams previewParams) {
        // A positive count means some instance's preview is still running on the shared camera, so
        // it is stopped before restarting with the new params.
        if (mPreviewStartCountGlobal > 0) {
            MLog.info(TAG, "startPreviewInternal: stopPreview");
            mCamera.stopPreview();
        }
        MLog.info(TAG, "startPreviewInternal");
        mCamera.startPreview(previewParams.getOrigPreviewParams());
        mCurPreviewParams = previewParams;
        mPreviewStartCountGlobal++;
        mPreviewStarted = true;

        updateOrientation(previewParams);
    }

    private void updateOrientation(PreviewParams previewParams) {
        if (previewParams == null) {
            MLog.error(TAG, "updateOrientation: null previewParams");
            return;
        }
        MLog.info(TAG, "updateOrientation: before mCurOrientation:%s", mCurOrientation);
        // Orientation comes only from displayPortrait, not from width and height.
        mCurOrientation = previewParams.displayPortrait ? VideoOrientation.Portrait : VideoOrientation.Landscape;
        MLog.info(TAG, "updateOrientation: after mCurOrientation:%s", mCurOrientation);
    }
}
