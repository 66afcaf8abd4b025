package com.yy.mediaframework.facedetection;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the media framework's face detection plug point: the live-kit camera calls
 * {@link #init()} and {@link #setPreviewCallbackWithBuffer(int, int)} when its preview starts and
 * {@link #deInit()} when it stops.
 */
public abstract class MobileFaceDetection {

    protected AccelerDirection mAcc;
    protected WeakReference<PreviewFrameCallback> mCallback;
    private volatile boolean mNeedFaceDetected = true;

    public boolean getNeedFaceDetected() {
        return mNeedFaceDetected;
    }

    public abstract void init();

    public abstract void deInit();

    public abstract void setPreviewCallbackWithBuffer(int previewWidth, int previewHeight);

    public abstract FacePoints getFacePoint();

    public abstract FacePointInfo getCurrentFacePointInfo();

    public abstract void releaseFacePointInfo(FacePointInfo info);

    public abstract void resetFacePointInfo();

    public abstract boolean isFaceDetectionInitiated();

    public abstract void setFaceDetectData(float[][] points);

    public abstract void resetFaceLimit();

    public abstract void setFaceLimit(int num);
}
