/*
 * Frame layout that owns the camera preview and the video publisher built on it. Every constructor
 * ends in init, which creates both and registers the publisher with the LiveParamManager
 * singleton. release tears them down and nulls them, after which isReleased is true and
 * getCameraPreview returns null.
 */
package com.yy.mobile.pluginstartlive.preview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.yy.mobile.pluginstartlive.media.camera.CameraPreview;
import com.yy.mobile.pluginstartlive.media.camera.ICameraPreview;
import com.yy.mobile.pluginstartlive.media.camera.IVideoPreview;
import com.yy.mobile.pluginstartlive.media.liveparam.LiveParamManager;
import com.yy.mobile.pluginstartlive.media.publisher.IVideoPublisher;
import com.yy.mobile.pluginstartlive.media.publisher.VideoPublisher;
import com.yy.mobile.util.log.MLog;

public class VideoPreviewLayout extends FrameLayout implements IVideoPreview {
    private static final String TAG = "VideoPreviewLayout";
    private boolean mIsReleased;
    private ICameraPreview mCameraPreview;
    private IVideoPublisher mVideoPublisher;

    public VideoPreviewLayout(@NonNull Context context) {
        this(context, null);
    }

    public VideoPreviewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPreviewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The publisher is built from the camera preview, so the preview must exist first. The shared
     * LiveParamManager is then pointed at this layout's publisher.
     */
    private void init() {
        mIsReleased = false;
        mCameraPreview = new CameraPreview(this);
        mVideoPublisher = new VideoPublisher(mCameraPreview);
        LiveParamManager.INSTANCE.init(mVideoPublisher);
    }

    /**
     * The publisher is released before the camera preview, and the shared parameter manager is
     * uninitialised last. A second call would hit the nulled fields.
     */
    public void release() {
        MLog.info(TAG, "release");
        // release resources
        mVideoPublisher.release();
        ((CameraPreview) mCameraPreview).release();
        LiveParamManager.INSTANCE.unInit();

        mVideoPublisher = null;
        mCameraPreview = null;

        mIsReleased = true;
    }

    @Override
    public boolean isReleased() {
        // True after release, or if either component is missing, whatever the flag says.
        return mIsReleased || (mVideoPublisher == null || mCameraPreview == null);
    }

    /**
     * Returns null once release has run. Callers should check isReleased first.
     */
    public ICameraPreview getCameraPreview() {
        return mCameraPreview;
    }


    @Override
    public void setVisibility(boolean visible, boolean goneIfNotVisible) {
        if (visible) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(goneIfNotVisible ? View.GONE : View.INVISIBLE);
        }
    }

}
