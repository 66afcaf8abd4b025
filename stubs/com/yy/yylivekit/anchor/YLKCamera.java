package com.yy.yylivekit.anchor;

import android.app.ActivityThread;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.yy.mediaframework.CameraInterface;
import com.yy.mediaframework.CameraUtils;
import com.yy.mediaframework.Constant;
import com.yy.mediaframework.PictureInPictureDisplayInfo;
import com.yy.mediaframework.facedetection.MobileFaceDetection;
import com.yy.mediaframework.screenshot.ScreenShotCallback;
import com.yy.yylivekit.model.PreviewParams;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for the live-kit camera (no hardware, no rendering). It keeps the preview state
 * (open, facing, params, mirror, flash, zoom, focus point), opens and closes the media framework's
 * {@link CameraInterface} with it, and starts / stops the face detection set on it with the
 * preview.
 */
public class YLKCamera {

    /** The preview surface the camera renders into. */
    public static class PreviewView extends SurfaceView {

        private final YLKCamera camera;

        PreviewView(Context context, YLKCamera camera) {
            super(context);
            this.camera = camera;
            // No real frames: the preview area shows as a plain blue-grey surface.
            setBackgroundColor(0xFF37474F);
        }

        public void onTouch(MotionEvent event) {
            camera.handleFocusMetering(event);
        }
    }

    private static final int MAX_ZOOM = 30;

    private PreviewView view;
    private MobileFaceDetection faceDetection;
    private PreviewParams params;
    private CameraUtils.CameraFacing facing = CameraUtils.CameraFacing.FacingFront;
    private boolean mirror;
    private boolean flash;
    private int zoom;
    private boolean dualCamera;
    private float focusX = -1;
    private float focusY = -1;
    private final Map<Constant.ExtraPerformance, Integer> extraPerformance = new HashMap<>();

    public synchronized PreviewView videoView() {
        if (view == null) {
            view = new PreviewView(ActivityThread.currentApplication(), this);
        }
        return view;
    }

    public synchronized void setMobileFaceDetection(MobileFaceDetection detection) {
        if (isOpen() && faceDetection != null) {
            faceDetection.deInit();
        }
        faceDetection = detection;
        if (isOpen()) {
            startFaceDetection();
        }
    }

    public synchronized void startPreview(PreviewParams previewParams) {
        if (previewParams == null) {
            return;
        }
        params = previewParams;
        facing = previewParams.cameraFacing == null ? CameraUtils.CameraFacing.FacingFront : previewParams.cameraFacing;
        CameraInterface.getInstance().open(facing, previewParams.displayPortrait);
        startFaceDetection();
    }

    public synchronized void stopPreview() {
        if (!isOpen()) {
            return;
        }
        if (faceDetection != null) {
            faceDetection.deInit();
        }
        CameraInterface.getInstance().close();
        flash = false;
    }

    public synchronized void changePreviewpParams(PreviewParams previewParams) {
        if (isOpen()) {
            stopPreview();
            startPreview(previewParams);
        } else if (previewParams != null) {
            params = previewParams;
        }
    }

    public synchronized void reset() {
        stopPreview();
        faceDetection = null;
        mirror = false;
        zoom = 0;
        dualCamera = false;
        extraPerformance.clear();
    }

    public synchronized void releaseCamera() {
        stopPreview();
    }

    public boolean isOpen() {
        return CameraInterface.getInstance().isOpen();
    }

    public synchronized CameraUtils.CameraFacing getCameraFacing() {
        return facing;
    }

    public synchronized boolean isCameraFront() {
        return facing == CameraUtils.CameraFacing.FacingFront;
    }

    public synchronized void switchCamera() {
        facing = facing == CameraUtils.CameraFacing.FacingFront ? CameraUtils.CameraFacing.FacingBack : CameraUtils.CameraFacing.FacingFront;
        if (isOpen()) {
            CameraInterface.getInstance().open(facing, params == null || params.displayPortrait);
            flash = false;
        }
    }

    public synchronized void enableMirror(boolean enable) {
        mirror = enable;
    }

    public synchronized boolean isMirror() {
        return mirror;
    }

    public synchronized boolean isFlashOn() {
        return flash;
    }

    public synchronized void setCameraFlashMode(boolean enable) {
        // the stand-in device has a flash on the back camera only
        flash = enable && isOpen() && facing == CameraUtils.CameraFacing.FacingBack;
    }

    public synchronized void setExtraPerformance(Constant.ExtraPerformance performance, Boolean enable, int value) {
        if (Boolean.TRUE.equals(enable)) {
            extraPerformance.put(performance, value);
        } else {
            extraPerformance.remove(performance);
        }
    }

    public synchronized void handleFocusMetering(MotionEvent event) {
        if (event != null && isOpen()) {
            focusX = event.getX();
            focusY = event.getY();
        }
    }

    public boolean isZoomSupport() {
        return true;
    }

    public int getMaxZoom() {
        return MAX_ZOOM;
    }

    /** Sets the zoom step (clamped to 0..max) and returns the resulting zoom ratio. */
    public synchronized float setZoom(int value) {
        zoom = Math.max(0, Math.min(MAX_ZOOM, value));
        return 1f + zoom / 10f;
    }

    public synchronized Camera.Size getPreviewSize() {
        if (!isOpen() || params == null) {
            return null;
        }
        try {
            // Camera.Size is an inner class of a hardware Camera; the stand-in has none.
            Constructor<Camera.Size> c = Camera.Size.class.getDeclaredConstructor(Camera.class, int.class, int.class);
            c.setAccessible(true);
            return c.newInstance(null, Math.max(params.width, params.height), Math.min(params.width, params.height));
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized void takeScreenShot(ScreenShotCallback callback) {
        if (callback == null) {
            return;
        }
        if (!isOpen() || params == null) {
            callback.onError(new IllegalStateException("camera preview is not running"));
            return;
        }
        callback.onTaked(Bitmap.createBitmap(Math.max(1, params.width), Math.max(1, params.height), Bitmap.Config.ARGB_8888));
    }

    public synchronized void startDualCameraLive(int width, int height, int fps, PictureInPictureDisplayInfo info) {
        dualCamera = isOpen();
    }

    public synchronized void closeDualCamera() {
        dualCamera = false;
    }

    private void startFaceDetection() {
        if (faceDetection != null && params != null) {
            faceDetection.init();
            faceDetection.setPreviewCallbackWithBuffer(params.width, params.height);
        }
    }
}
