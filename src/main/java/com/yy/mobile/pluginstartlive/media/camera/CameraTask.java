/*
 * Provides one lazily created background HandlerThread for camera work. execute posts runnables to
 * its Looper, so they run one at a time, in posting order, off the calling thread. The thread is
 * started in the constructor and is not quit anywhere here.
 */
package com.yy.mobile.pluginstartlive.media.camera;

import android.os.Handler;
import android.os.HandlerThread;

public class CameraTask {

    /**
     * 摄像头读取threadName
     */
    private HandlerThread mCameraHandlerThread;
    /**
     * Camera相关Handler
     */
    private Handler mCameraHandler;

    private static volatile CameraTask instance = null;

    private CameraTask() {
        mCameraHandlerThread = new HandlerThread("Camera Task Thread");
        mCameraHandlerThread.start();

        mCameraHandler = new Handler(mCameraHandlerThread.getLooper());
    }

    /**
     * Double-checked locking: the volatile field makes the constructed instance visible to other
     * threads.
     */
    public static CameraTask getInstance() {
        if (null == instance) {
            synchronized (CameraTask.class) {
                if (null == instance) {
                    instance = new CameraTask();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        if (null != mCameraHandler) {
            mCameraHandler.post(runnable);
        }
    }
}
