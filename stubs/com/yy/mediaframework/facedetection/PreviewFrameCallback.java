package com.yy.mediaframework.facedetection;

import android.hardware.Camera;

/** Stand-in for the media framework's raw preview frame listener. */
public interface PreviewFrameCallback {

    void onPreviewFrameAvailable(byte[] data, Camera camera);
}
