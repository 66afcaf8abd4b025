package com.yy.mediaframework;

import android.hardware.Camera;
import android.view.Surface;

/**
 * Plain stand-in for the media framework's camera singleton (no hardware): keeps the open state,
 * facing and display orientation that the live-kit camera sets, the registered buffered preview
 * callback and the buffers handed back to it; a run feeds frames through {@link #deliverPreviewFrame}.
 */
public class CameraInterface {

    public enum CameraResolutionMode {
        CAMERA_RESOLUTION_PRECISE_MODE,
        CAMERA_RESOLUTION_RANGE_MODE
    }

    private static final CameraInterface INSTANCE = new CameraInterface();

    private volatile boolean open;
    private volatile CameraUtils.CameraFacing facing = CameraUtils.CameraFacing.FacingFront;
    private volatile boolean portrait = true;
    private Camera.PreviewCallback previewCallback;
    private int returnedBuffers;

    public static CameraInterface getInstance() {
        return INSTANCE;
    }

    public void open(CameraUtils.CameraFacing facing, boolean portrait) {
        this.facing = facing == null ? CameraUtils.CameraFacing.FacingFront : facing;
        this.portrait = portrait;
        this.open = true;
    }

    public void close() {
        open = false;
        previewCallback = null;
    }

    public boolean isOpen() {
        return open;
    }

    public CameraUtils.CameraFacing getCameraFacing() {
        return facing;
    }

    public Camera.CameraInfo getCameraInfo() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        boolean front = facing == CameraUtils.CameraFacing.FacingFront;
        info.facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = front ? 270 : 90;
        return info;
    }

    public int getDisplayRotation() {
        return portrait ? Surface.ROTATION_0 : Surface.ROTATION_90;
    }

    public synchronized void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback) {
        previewCallback = callback;
    }

    /**
     * Puts one NV21 frame in front of the camera (a run's setting, as no hardware exists): it
     * reaches the buffered preview callback while the camera is open.
     */
    public void deliverPreviewFrame(byte[] nv21, Camera camera) {
        Camera.PreviewCallback callback;
        synchronized (this) {
            callback = open ? previewCallback : null;
        }
        if (callback != null) {
            callback.onPreviewFrame(nv21, camera);
        }
    }

    public synchronized void addCallbackBuffer(byte[] buffer) {
        if (buffer != null) {
            returnedBuffers++;
        }
    }
}
