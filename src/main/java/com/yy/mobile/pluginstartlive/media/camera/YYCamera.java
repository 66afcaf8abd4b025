/*
 * Wraps the live-kit camera taken from Publisher.getInstance().getCamera() in a lazily created
 * singleton and converts between its own facing and resolution enums and the media framework's
 * enums. Commands that change camera state are handed to CameraTask.execute instead of calling the
 * delegate on the caller's thread. Each query comes in two forms: one reads the delegate directly
 * on the calling thread, and the other runs the same read inside a CameraTask runnable and passes
 * the result to an IYYCamera callback.
 */
package com.yy.mobile.pluginstartlive.media.camera;

import android.hardware.Camera;
import android.support.annotation.MainThread;
import android.view.MotionEvent;

import com.yy.mediaframework.CameraInterface;
import com.yy.mediaframework.CameraUtils;
import com.yy.mediaframework.PictureInPictureDisplayInfo;
import com.yy.mobile.util.log.MLog;
import com.yy.yylivekit.anchor.Publisher;
import com.yy.yylivekit.anchor.YLKCamera;

public class YYCamera {

    private static final String TAG = "YYCamera";

    /**
     * Keeps its own final copies of width and height for the getters and toString, and also passes
     * them to the framework parent, so an instance can go anywhere a CameraUtils.PreviewSize is
     * expected.
     */
    public static class PreviewSize extends CameraUtils.PreviewSize {
        private final int width;
        private final int height;

        public PreviewSize(int width, int height) {
            super(width, height);
            this.width = width;
            this.height = height;
        }

        /**
         * Converts a framework size by reading the parent's width and height fields, so a 1280x720
         * framework size becomes an equal YYCamera.PreviewSize.
         */
        protected static PreviewSize newInstance(CameraUtils.PreviewSize previewSize) {
            return new PreviewSize(previewSize.width, previewSize.height);
        }

        public int getWidth() {
            return this.width;
        }

        public int getHeight() {
            return this.height;
        }

        @Override
        public String toString() {
            // Formats as width, then "x", then height; new PreviewSize(1280, 720) prints
            // "1280x720".
            return "" + this.width + "x" + this.height;
        }
    }

    public enum CameraFacing {
        Front,
        Back
    }

    public enum CameraResolutionMode {
        CAMERA_RESOLUTION_PRECISE_MODE,
        CAMERA_RESOLUTION_RANGE_MODE
    }

    /**
     * Created on the first getInstance call, under the SYNC lock.
     */
    private static YYCamera mInstance;
    /**
     * One-byte array used only as the lock object for creating the singleton.
     */
    private static final byte[] SYNC = new byte[1];
    /**
     * Fetched once when the singleton is built and never reassigned, so every method forwards to
     * this same camera object for the life of the process.
     */
    private YLKCamera mYLKCameraDelegate = Publisher.getInstance().getCamera();

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each building an instance.
     */
    public static YYCamera getInstance() {
        if (mInstance == null) {
            synchronized (SYNC) {
                if (mInstance == null) {
                    mInstance = new YYCamera();
                }
            }
        }
        return mInstance;
    }

    private YYCamera() {

    }

    @MainThread
    public void changePreviewParameter(final int width, final int height, final int fps, CameraFacing currentFacing, CameraResolutionMode resMode) {
        // Params are built on the calling thread. A null facing maps to the front camera and a
        // null resolution mode maps to range mode, through the converters below.
        final com.yy.yylivekit.model.PreviewParams previewParams = new com.yy.yylivekit.model.PreviewParams(width, height, fps, convertCameraFacing(currentFacing), true, convertResolutionMode(resMode));
        // Only the delegate call is deferred to CameraTask. The method returns without waiting for
        // it and reports no result.
        CameraTask.getInstance().execute(new Runnable() {
            public void run() {
                mYLKCameraDelegate.changePreviewpParams(previewParams);
            }
        });
    }

    @MainThread
    public void switchCamera() {
        CameraTask.getInstance().execute(new Runnable() {
            public void run() {
                MLog.info(TAG, "#switchCamera");
                mYLKCameraDelegate.switchCamera();
            }
        });
    }

    @MainThread
    public boolean isCameraOpen() {
        // Reads the delegate on the caller's thread without going through CameraTask.
        return mYLKCameraDelegate.isOpen();
    }

    @MainThread
    public void isCameraOpen(final IYYCamera callback) {
        // With a null callback the method returns at once and nothing is posted or queried.
        if (callback == null)
            return;
        CameraTask.getInstance().execute(new Runnable() {
            public void run() {
                // The callback is invoked inside the task, on whatever thread CameraTask uses to
                // run it.
                callback.cameraCallback(mYLKCameraDelegate.isOpen());
            }
        });
    }

    @MainThread
    public Camera.Size getPreviewSize() {
        return mYLKCameraDelegate.getPreviewSize();
    }

    @MainThread
    public void getPreviewSize(final IYYCamera callback) {
        if (callback == null)
            return;
        CameraTask.getInstance().execute(new Runnable() {
            public void run() {
                callback.cameraCallback(mYLKCameraDelegate.getPreviewSize());
            }
        });
    }

    @MainThread
    public void setCameraFlashMode(final boolean enable) {
        CameraTask.getInstance().execute(new Runnable() {
            public void run() {
                mYLKCameraDelegate.setCameraFlashMode(enable);
            }
        });
    }

    @MainThread
    public void handleFocusMetering(MotionEvent event) {
        // The task runs after the touch dispatch returns and the framework recycles the event, so
        // it reads a copy.
        final MotionEvent copy = MotionEvent.obtain(event);
        CameraTask.getInstance().execute(new Runnable() {
            public void run() {
                mYLKCameraDelegate.handleFocusMetering(copy);
            }
        });

    }

    @MainThread
    public boolean isCameraFront() {
        return mYLKCameraDelegate.isCameraFront();
    }

    @MainThread
    public void isCameraFront(final IYYCamera callback) {
        if (callback == null)
            return;
        CameraTask.getInstance().execute(new Runnable() {
            public void run() {
                callback.cameraCallback(mYLKCameraDelegate.isCameraFront());
            }
        });
    }

    @MainThread
    public int getMaxZoom() {
        return mYLKCameraDelegate.getMaxZoom();
    }

    @MainThread
    public void getMaxZoom(final IYYCamera callback) {
        if (callback == null)
            return;
        CameraTask.getInstance().execute(new Runnable() {
            public void run() {
                callback.cameraCallback(mYLKCameraDelegate.getMaxZoom());
            }
        });
    }

    @MainThread
    public boolean isZoomSupport() {
        return mYLKCameraDelegate.isZoomSupport();
    }

    @MainThread
    public void isZoomSupport(final IYYCamera callback) {
        if (callback == null)
            return;
        CameraTask.getInstance().execute(new Runnable() {
            public void run() {
                callback.cameraCallback(mYLKCameraDelegate.isZoomSupport());
            }
        });
    }

    /**
     * Returns the delegate's float result directly on the calling thread.
     */
    @MainThread
    public float setZoom(int zoom) {
        return mYLKCameraDelegate.setZoom(zoom);
    }

    @MainThread
    public void setZoom(final int zoom, final IYYCamera callback) {
        // Unlike setZoom(int), a null callback means the zoom is never applied, because the method
        // returns before posting the task.
        if (callback == null)
            return;
        CameraTask.getInstance().execute(new Runnable() {
            public void run() {
                callback.cameraCallback(mYLKCameraDelegate.setZoom(zoom));
            }
        });
    }

    @MainThread
    public void releaseCamera() {
        CameraTask.getInstance().execute(new Runnable() {
            public void run() {
                mYLKCameraDelegate.releaseCamera();
            }
        });
    }

    @MainThread
    public int startDualCameraLive(final int width, final int height, final int fps, final PictureInPictureDisplayInfo info) {
        CameraTask.getInstance().execute(new Runnable() {
            public void run() {
                mYLKCameraDelegate.startDualCameraLive(width, height, fps, info);
            }
        });
        // Returns 0 at once, whatever happens later when the task calls startDualCameraLive.
        return 0;
    }

    @MainThread
    public void closeDualCamera() {
        CameraTask.getInstance().execute(new Runnable() {
            public void run() {
                mYLKCameraDelegate.closeDualCamera();
            }
        });
    }

    @MainThread
    public CameraFacing getCameraFacing() {
        // The framework facing is mapped back through fetchCameraFacing, so a null facing from the
        // delegate is reported as Front.
        return fetchCameraFacing(mYLKCameraDelegate.getCameraFacing());
    }

    @MainThread
    public void getCameraFacing(final IYYCamera callback) {
        if (callback == null)
            return;
        CameraTask.getInstance().execute(new Runnable() {
            public void run() {
                callback.cameraCallback(fetchCameraFacing(mYLKCameraDelegate.getCameraFacing()));
            }
        });

    }

    /**
     * Only RANGE maps to framework RANGE, and PRECISE maps to PRECISE. A null mode is logged as an
     * error and falls back to RANGE, not PRECISE.
     */
    public static CameraInterface.CameraResolutionMode convertResolutionMode(CameraResolutionMode mode) {
        if (mode == null) {
            MLog.error(TAG, "convertResolutionMode: null mode");
            return CameraInterface.CameraResolutionMode.CAMERA_RESOLUTION_RANGE_MODE;
        } else {
            switch (mode) {
                case CAMERA_RESOLUTION_RANGE_MODE:
                    return CameraInterface.CameraResolutionMode.CAMERA_RESOLUTION_RANGE_MODE;
                default:
                    return CameraInterface.CameraResolutionMode.CAMERA_RESOLUTION_PRECISE_MODE;
            }
        }
    }

    /**
     * Back maps to FacingBack. Front and null both give FacingFront, and null is also logged as an
     * error.
     */
    public static CameraUtils.CameraFacing convertCameraFacing(CameraFacing mode) {
        if (mode == null) {
            MLog.error(TAG, "convertCameraFacing: null mode");
            return CameraUtils.CameraFacing.FacingFront;
        } else {
            switch (mode) {
                case Back:
                    return CameraUtils.CameraFacing.FacingBack;
                default:
                    return CameraUtils.CameraFacing.FacingFront;
            }
        }
    }

    /**
     * Reverses convertCameraFacing: FacingBack gives Back, and any other value gives Front. Null
     * gives Front too and is logged as an error, so Front and Back survive a round trip through
     * both methods.
     */
    public static CameraFacing fetchCameraFacing(CameraUtils.CameraFacing mode) {
        if (mode == null) {
            MLog.error(TAG, "fetchCameraFacing: null mode");
            return CameraFacing.Front;
        } else {
            switch (mode) {
                case FacingBack:
                    return CameraFacing.Back;
                default:
                    return CameraFacing.Front;
            }
        }
    }
}
