/*
 * Wraps a native face detector behind the MobileFaceDetection interface. Camera NV21 preview
 * frames arrive in onPreviewFrame, are copied into a shared buffer, and a message wakes a
 * dedicated handler thread that snapshots the frame, picks an image orientation and runs
 * detection. The resulting points are mirrored, rotated into normalized coordinates and reordered
 * into 212-value rows inside a FacePointInfo taken from a small pool; that record becomes the
 * latest result, which consumers take with getCurrentFacePointInfo and hand back with
 * releaseFacePointInfo. setPreviewCallbackWithBuffer must size the buffers and init must start the
 * detector before any frame is processed. Three locks split the shared state: detector and thread
 * lifecycle, frame buffers, and the latest-result hand-off.
 */
package com.yy.mobile.pluginstartlive.media.detection;

import android.content.Context;
import android.graphics.PointF;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Surface;

import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.bean.MTImage;
import com.renvozo.face.bean.MTModels;
import com.renvozo.face.detect.MTFaceDetector;
import com.renvozo.face.utils.MTFaceUtil;
import com.orangefilter.OrangeFilter;
import com.orangefilter.OrangeFilterApi;
import com.yy.mediaframework.CameraInterface;
import com.yy.mediaframework.CameraUtils;
import com.yy.mediaframework.facedetection.AccelerDirection;
import com.yy.mediaframework.facedetection.FacePointInfo;
import com.yy.mediaframework.facedetection.FacePoints;
import com.yy.mediaframework.facedetection.MobileFaceDetection;
import com.yy.mediaframework.utils.YMFLog;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class MTMobileFaceDetectionWrapper extends MobileFaceDetection implements Camera.PreviewCallback {
    private static final String TAG = "MTMobileFaceDetectionWrapper";

    /**
     * Created in initMTFace and dropped in deInitMTFace; it is only used for detection while
     * mMTFaceHandleLock is held.
     */
    private MTFaceDetector mFaceDetector;
    /**
     * Result list of the latest detect call. It is handed back to detect for reuse, and its points
     * are rewritten in place by mirroring and processFacePoint.
     */
    private ArrayList<MTFaceFeature> mFaceFeatures;
    /**
     * Always holds the longer preview side, as set by setPreviewCallbackWithBuffer; zero means
     * unsized, and onPreviewFrame then drops frames.
     */
    private int mImageWidth;
    private int mImageHeight;

    // 按比例缩小后用于检测的图像尺寸
    private int mScaleWidth;
    private int mScaleHeight;
    /**
     * Number of FacePointInfo records preallocated in the pool; it is not passed to the detector.
     */
    private final int mMaxFace = 5;
    /**
     * With 1 no downsampling happens; a factor of 2 would turn 1280x720 into a 640x360 detection
     * image.
     */
    private int scaleFactor = 1; // 各边缩小比例
    MTImage image;

    /**
     * mImageData is written by the camera callback, mTmpBuffer is the detection thread's own
     * snapshot so a new frame can arrive during detection, and mScaleBuffer receives the
     * downsampled frame.
     */
    private byte[] mImageData;
    private byte[] mTmpBuffer;
    private byte[] mScaleBuffer;

    /**
     * Gate checked by the handler and by processCameraData. It is set once the models load, and
     * resetFacePointInfo re-arms or clears it depending on whether a handler exists.
     */
    private boolean mIsCreateFaceDetectionHandleSucceeded = false;
    /**
     * When true, the handler ignores every message and no detection result is published.
     */
    private boolean mIsPaused = false;
    /**
     * When true, mTmpBuffer is reallocated for each frame and detection results are discarded
     * rather than published.
     */
    private boolean mCameraChanging = false;

    private static final int MESSAGE_PROCESS_IMAGE = 100;
    private static final int MESSAGE_RESET_FACE = 104;

    private HandlerThread mProcessImageThread;
    private Handler mProcessImageHandler;

    // 保护检测器和处理线程的初始化与释放
    private final Object mMTFaceHandleLock = new Object();

    /**
     * Guards the frame buffers and their sizes between the camera callback and the detection
     * thread.
     */
    private final Object NV21Lock = new Object();
    /**
     * Guards only the hand-off of mLastUpdateFacePointInfo between the producer, consumers and
     * reset.
     */
    private final Object mLastUpdateLock = new Object();

    /**
     * Most recent published result, held here until a consumer takes it; null means nothing new is
     * available.
     */
    private FacePointInfo mLastUpdateFacePointInfo;

    /**
     * Recycled records: pool, then filled by a producer, then latest result, then consumer, then
     * back to the pool. When the pool is empty, a producer drops its result.
     */
    private ConcurrentLinkedQueue<FacePointInfo> mFacePointInfoQueue = null;

    private Context mContext;
    /**
     * True only between a fully successful initMTFace and deInitMTFace. Frame posting and
     * detection both check it.
     */
    private AtomicBoolean mInited = new AtomicBoolean(false);
    /**
     * Single-face summary returned by getFacePoint and refreshed in place after each detection.
     */
    private FacePoints mFacePoints = new FacePoints(0, 0.f, null);
    private int mFaceID = -1;

    private String resDir = Environment.getExternalStorageDirectory().getPath();

    /**
     * Keeps the application context rather than the caller's. Every pooled record gets a non-null
     * mFrameData up front, because setFaceDetectData writes into it without a null check.
     */
    public MTMobileFaceDetectionWrapper(Context context) {
        mContext = context.getApplicationContext();
        mFacePointInfoQueue = new ConcurrentLinkedQueue<>();
        mAcc = new AccelerDirection(context);
        for (int i = 0; i < mMaxFace; i++) {
            FacePointInfo facePointInfo = new FacePointInfo();
            facePointInfo.mFrameData = new OrangeFilter.OF_FrameData();
            mFacePointInfoQueue.add(facePointInfo);
        }
        YMFLog.info(this,"MTMobileFaceDetectionWrapper construct");
    }

    /**
     * If the detector fails to start, the accelerometer is still started and mInited stays false,
     * so frames are never posted for detection.
     */
    public void init() {
        YMFLog.info(TAG, "MT init enter");
        initMTFace();
        mAcc.start();
        YMFLog.info(TAG, "MT init exit");
    }

    /**
     * Stops detection first, then the accelerometer, mirroring the order used by init.
     */
    public void deInit() {
        YMFLog.info(this, "[Preprocess][face] MT deInit enter");
        deInitMTFace();
        mAcc.stop();
        YMFLog.info(this, "[Preprocess][face] MT deInit exit");
    }

    /**
     * Does nothing when already initialized. It returns early with mInited still false if the
     * native classes cannot be linked or the models fail to load, so a later init can retry.
     */
    private void initMTFace() {
        synchronized (mMTFaceHandleLock) {
            if (!mInited.get()) {
                YMFLog.info(TAG, "[Preprocess][face] MTMobileWrapper initMTMobile begin");
                try {
                    mFaceDetector = new MTFaceDetector(mContext);
                }catch (UnsatisfiedLinkError e){
                    YMFLog.error(TAG, "MTFaceDetector：" + e);
                    return;
                }catch (NoClassDefFoundError e){
                    YMFLog.error(TAG, "MTFaceDetector：" + e);
                    return;
                }

                // The detector model is read from the app's assets; detect cannot run without it.
                MTModels detectModelPath = new MTModels();
                detectModelPath.addModel(mContext.getAssets(), MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_FACE_DETECTOR);
                boolean isSuccess = mFaceDetector.loadModels(detectModelPath);
                if (!isSuccess){
                    YMFLog.error(TAG, "initMTFace loadModels failed");
                    return;
                }else{
                    YMFLog.info(TAG, "initMTFace success");
                }
                mFaceDetector.setDetectMode(MTFaceDetector.MTFaceDetectMode.MTFACE_MODE_VIDEO_FD_FA_NORMAL);

                // Set before the thread starts so that the first posted message passes the
                // handler's gate.
                mIsCreateFaceDetectionHandleSucceeded = true;

                mProcessImageThread = new HandlerThread("MT handle thread");
                mProcessImageThread.start();
                // All detection runs on this looper. Exceptions are caught per message so that one
                // bad frame does not end the thread.
                mProcessImageHandler = new Handler(mProcessImageThread.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            if (!mIsPaused && mIsCreateFaceDetectionHandleSucceeded) {
                                switch (msg.what) {
                                    //处理人脸检测
                                    case MESSAGE_PROCESS_IMAGE:
                                        // onPreviewFrame always posts true here.
                                        boolean bYUVData = (boolean) msg.obj;
                                        if (bYUVData) {
                                            processCameraData();
                                        }
                                        break;
                                    case MESSAGE_RESET_FACE:
                                        resetFacePointInfo();
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            YMFLog.error(TAG, "handleMessage  " + msg.what + " :" + YMFLog.stackTraceOf(e));
                        }
                    }
                };
                // Set last, so onPreviewFrame only posts once the handler is fully built.
                mInited.set(true);
            }
        }
    }

    /**
     * Pending messages are removed before the looper quits, so no queued frame runs after
     * teardown. Taking mMTFaceHandleLock also waits for any detection in progress, because
     * processCameraData holds the same lock while detecting.
     */
    private void deInitMTFace() {
        synchronized (mMTFaceHandleLock) {
            if (mInited.get()) {
                YMFLog.info(TAG, "[Preprocess][face] VMTMobileWrapper deInitVenus begin");
                mFaceID = -1;

                if (mProcessImageHandler != null) {
                    mProcessImageHandler.removeCallbacksAndMessages(null);
                    // quitSafely exists only from API 18; older releases fall back to quit.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        mProcessImageThread.quitSafely();
                    } else {
                        mProcessImageThread.quit();
                    }
                    mProcessImageHandler = null;
                    mProcessImageThread = null;
                }
                YMFLog.info(TAG, "[Preprocess][face] VenusMobileWrapper deInitVenus end");
            }
            // Cleared even when not initialized, so a half-failed init (models not loaded) still
            // drops its detector.
            mInited.set(false);
            mFaceDetector = null;
        }

        // Zeroing the sizes makes onPreviewFrame drop frames until setPreviewCallbackWithBuffer
        // sizes the buffers again.
        synchronized (NV21Lock) {
            mImageData = null;
            mTmpBuffer = null;
            mScaleBuffer = null;
            mImageWidth = 0;
            mImageHeight = 0;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (data == null || camera == null) {
            YMFLog.error(TAG, "[Camera]onPreviewFrame error, data: " + data + " ,camera: " + camera);
            return;
        }
        synchronized (NV21Lock) {
            if (mImageWidth == 0 || mImageHeight == 0){
                YMFLog.warn(TAG, "[Camera]onPreviewFrame error mImageWidth or mImageHeight is 0 !!");
                return;
            }
            // The NV21 size is width*height*3/2; for example 1280x720 needs 1,382,400 bytes. A
            // missing buffer or one of the wrong size is reallocated here, which also restores it
            // after resetFacePointInfo nulls it.
            if (mImageData == null || mImageData.length != mImageHeight * mImageWidth * 3 / 2) {                        // 为NV21分配内存
                mImageData = new byte[mImageWidth * mImageHeight * 3 / 2];
            }
            System.arraycopy(data, 0, mImageData, 0, data.length);
        }

		 // The registered callback sees the original buffer before it is returned to the camera.
		 if(this.mCallback != null && this.mCallback.get() != null) {
            this.mCallback.get().onPreviewFrameAvailable(data, camera);
        }

        CameraInterface.getInstance().addCallbackBuffer(data);

        // Without a detection request, the frame is only copied and forwarded.
        if(!getNeedFaceDetected()) {
            return;
        }

        //yuv数据设置到算法检测线程中，通知检测
        synchronized (mMTFaceHandleLock) {
            if (mProcessImageHandler != null && mInited.get()) {
                // Collapses any unprocessed request, so when detection is slower than the camera
                // only the newest frame is examined and intermediate ones are skipped.
                mProcessImageHandler.removeMessages(MESSAGE_PROCESS_IMAGE);
                Message msg = Message.obtain();
                msg.what = MESSAGE_PROCESS_IMAGE;
                msg.obj = true;
                mProcessImageHandler.sendMessage(msg);
            }
        }

    }

    // 将MT的人脸点按下标映射到212个坐标值的点序
    private void mapMTLabFace2Sense(PointF[] p, float[] stPoints) {
        for (int i=0; i<=32; i++){
            stPoints[i*2+0] = p[i].x;
            stPoints[i*2+1] = p[i].y;
        }
        stPoints[33*2+0]    = p[33].x;
        stPoints[33*2+1]    = p[33].y;
        stPoints[34*2+0]    = p[34].x;
        stPoints[34*2+1]    = p[34].y;
        stPoints[35*2+0]    = p[35].x;
        stPoints[35*2+1]    = p[35].y;
        stPoints[36*2+0]    = p[36].x;
        stPoints[36*2+1]    = p[36].y;
        stPoints[37*2+0]    = p[37].x;
        stPoints[37*2+1]    = p[37].y;
        stPoints[38*2+0]    = p[42].x;
        stPoints[38*2+1]    = p[42].y;
        stPoints[39*2+0]    = p[43].x;
        stPoints[39*2+1]    = p[43].y;
        stPoints[40*2+0]    = p[44].x;
        stPoints[40*2+1]    = p[44].y;
        stPoints[41*2+0]    = p[45].x;
        stPoints[41*2+1]    = p[45].y;
        stPoints[42*2+0]    = p[46].x;
        stPoints[42*2+1]    = p[46].y;
        stPoints[43*2+0]    = p[71].x;
        stPoints[43*2+1]    = p[71].y;
        stPoints[44*2+0]    = p[72].x;
        stPoints[44*2+1]    = p[72].y;
        stPoints[45*2+0]    = p[73].x;
        stPoints[45*2+1]    = p[73].y;
        stPoints[46*2+0]    = p[74].x;
        stPoints[46*2+1]    = p[74].y;
        stPoints[47*2+0]    = p[78].x;
        stPoints[47*2+1]    = p[78].y;
        stPoints[48*2+0]    = p[79].x;
        stPoints[48*2+1]    = p[79].y;
        stPoints[49*2+0]    = p[80].x;
        stPoints[49*2+1]    = p[80].y;
        stPoints[50*2+0]    = p[81].x;
        stPoints[50*2+1]    = p[81].y;
        stPoints[51*2+0]    = p[82].x;
        stPoints[51*2+1]    = p[82].y;
        stPoints[52*2+0]    = p[51].x;
        stPoints[52*2+1]    = p[51].y;
        stPoints[53*2+0]    = p[52].x;
        stPoints[53*2+1]    = p[52].y;
        stPoints[54*2+0]    = p[54].x;
        stPoints[54*2+1]    = p[54].y;
        stPoints[55*2+0]    = p[55].x;
        stPoints[55*2+1]    = p[55].y;
        stPoints[56*2+0]    = p[56].x;
        stPoints[56*2+1]    = p[56].y;
        stPoints[57*2+0]    = p[58].x;
        stPoints[57*2+1]    = p[58].y;
        stPoints[58*2+0]    = p[61].x;
        stPoints[58*2+1]    = p[61].y;
        stPoints[59*2+0]    = p[62].x;
        stPoints[59*2+1]    = p[62].y;
        stPoints[60*2+0]    = p[64].x;
        stPoints[60*2+1]    = p[64].y;
        stPoints[61*2+0]    = p[65].x;
        stPoints[61*2+1]    = p[65].y;
        stPoints[62*2+0]    = p[66].x;
        stPoints[62*2+1]    = p[66].y;
        stPoints[63*2+0]    = p[68].x;
        stPoints[63*2+1]    = p[68].y;
        stPoints[64*2+0]    = p[41].x;
        stPoints[64*2+1]    = p[41].y;
        stPoints[65*2+0]    = p[40].x;
        stPoints[65*2+1]    = p[40].y;
        stPoints[66*2+0]    = p[39].x;
        stPoints[66*2+1]    = p[39].y;
        stPoints[67*2+0]    = p[38].x;
        stPoints[67*2+1]    = p[38].y;
        stPoints[68*2+0]    = p[50].x;
        stPoints[68*2+1]    = p[50].y;
        stPoints[69*2+0]    = p[49].x;
        stPoints[69*2+1]    = p[49].y;
        stPoints[70*2+0]    = p[48].x;
        stPoints[70*2+1]    = p[48].y;
        stPoints[71*2+0]    = p[47].x;
        stPoints[71*2+1]    = p[47].y;
        stPoints[72*2+0]    = p[53].x;
        stPoints[72*2+1]    = p[53].y;
        stPoints[73*2+0]    = p[57].x;
        stPoints[73*2+1]    = p[57].y;
        stPoints[74*2+0]    = p[60].x;
        stPoints[74*2+1]    = p[60].y;
        stPoints[75*2+0]    = p[63].x;
        stPoints[75*2+1]    = p[63].y;
        stPoints[76*2+0]    = p[67].x;
        stPoints[76*2+1]    = p[67].y;
        stPoints[77*2+0]    = p[70].x;
        stPoints[77*2+1]    = p[70].y;
        stPoints[78*2+0]    = p[75].x;
        stPoints[78*2+1]    = p[75].y;
        stPoints[79*2+0]    = p[85].x;
        stPoints[79*2+1]    = p[85].y;
        stPoints[80*2+0]    = p[76].x;
        stPoints[80*2+1]    = p[76].y;
        stPoints[81*2+0]    = p[84].x;
        stPoints[81*2+1]    = p[84].y;
        stPoints[82*2+0]    = p[77].x;
        stPoints[82*2+1]    = p[77].y;
        stPoints[83*2+0]    = p[83].x;
        stPoints[83*2+1]    = p[83].y;
        stPoints[84*2+0]    = p[86].x;
        stPoints[84*2+1]    = p[86].y;
        stPoints[85*2+0]    = p[87].x;
        stPoints[85*2+1]    = p[87].y;
        stPoints[86*2+0]    = p[88].x;
        stPoints[86*2+1]    = p[88].y;
        stPoints[87*2+0]    = p[89].x;
        stPoints[87*2+1]    = p[89].y;
        stPoints[88*2+0]    = p[90].x;
        stPoints[88*2+1]    = p[90].y;
        stPoints[89*2+0]    = p[91].x;
        stPoints[89*2+1]    = p[91].y;
        stPoints[90*2+0]    = p[92].x;
        stPoints[90*2+1]    = p[92].y;
        stPoints[91*2+0]    = p[93].x;
        stPoints[91*2+1]    = p[93].y;
        stPoints[92*2+0]    = p[94].x;
        stPoints[92*2+1]    = p[94].y;
        stPoints[93*2+0]    = p[95].x;
        stPoints[93*2+1]    = p[95].y;
        stPoints[94*2+0]    = p[96].x;
        stPoints[94*2+1]    = p[96].y;
        stPoints[95*2+0]    = p[97].x;
        stPoints[95*2+1]    = p[97].y;
        stPoints[96*2+0]    = p[98].x;
        stPoints[96*2+1]    = p[98].y;
        stPoints[97*2+0]    = p[99].x;
        stPoints[97*2+1]    = p[99].y;
        stPoints[98*2+0]    = p[100].x;
        stPoints[98*2+1]    = p[100].y;
        stPoints[99*2+0]    = p[101].x;
        stPoints[99*2+1]    = p[101].y;
        stPoints[100*2+0]   = p[102].x;
        stPoints[100*2+1]   = p[102].y;
        stPoints[101*2+0]   = p[103].x;
        stPoints[101*2+1]   = p[103].y;
        stPoints[102*2+0]   = p[104].x;
        stPoints[102*2+1]   = p[104].y;
        stPoints[103*2+0]   = p[105].x;
        stPoints[103*2+1]   = p[105].y;
        stPoints[104*2+0]   = p[60].x;
        stPoints[104*2+1]   = p[60].y;
        stPoints[105*2+0]   = p[70].x;
        stPoints[105*2+1]   = p[70].y;
    }

    // 将传感器方向映射为MT图像方向
    private int mapSTDirectionToMT(boolean isFrontCamera, int direction) {
        int ori = 0;
        if (isFrontCamera) {
            switch (direction) {
                case 0:
                    ori = 1;
                    break;
                case 1:
                    ori = 6;
                    break;
                case 2:
                    ori = 3;
                    break;
                case 3:
                    ori = 8;
                    break;
            }
        }
        else {
            switch (direction) {
                case 0:
                    ori = 4;
                    break;
                case 1:
                    ori = 7;
                    break;
                case 2:
                    ori = 2;
                    break;
                case 3:
                    ori = 5;
                    break;
            }
        }
        return ori;
    }

    /**
     * Normalizes each point by the full image size, then rotates it about the centre (0.5, 0.5) by
     * dAngle degrees. x is mirrored as 1-x for back portrait and front landscape. Example, front
     * portrait at 270°, where cos is about 0 and sin is -1: (0.75, 0.5) becomes (0.5, 0.25).
     * Points are changed in place, so this must run exactly once per detection.
     */
    private void processFacePoint(boolean bPortrait, boolean bFrontCamera, double dAngle) {
        float fX = 0.0f;
        float fY = 0.0f;
        if (mFaceFeatures != null) {
            int nSize = mFaceFeatures.size();
            for (int i = 0; i < nSize; i++) {
                //修改人脸点中的坐标信息
                for(int j = 0; j < mFaceFeatures.get(i).facePoints.length; j++) {
                    //归一化到[0,1]

                    fX = mFaceFeatures.get(i).facePoints[j].x / mImageWidth;
                    fY = mFaceFeatures.get(i).facePoints[j].y / mImageHeight;

                    // Landscape callers always pass 0°, so landscape points are only normalized,
                    // plus the 1-x mirror for the front camera.
                    if (!bFrontCamera) {
                        if (!bPortrait) {
                            //横屏不需要镜像
                            mFaceFeatures.get(i).facePoints[j].x = (fX - 0.5f) * (float) Math.cos(Math.PI * dAngle / 180) - (fY - 0.5f) * (float) Math.sin(Math.PI * dAngle / 180) + 0.5f;
                            mFaceFeatures.get(i).facePoints[j].y = (fX - 0.5f) * (float) Math.sin(Math.PI * dAngle / 180) + (fY - 0.5f) * (float) Math.cos(Math.PI * dAngle / 180) + 0.5f;
                        }
                        else {
                            //竖屏需要镜像
                            mFaceFeatures.get(i).facePoints[j].x = 1.0f - ((fX - 0.5f) * (float) Math.cos(Math.PI * dAngle / 180) + (fY - 0.5f) * (float) Math.sin(Math.PI * dAngle / 180) + 0.5f);
                            mFaceFeatures.get(i).facePoints[j].y = (fX - 0.5f) * (float) Math.sin(Math.PI * dAngle / 180) + (fY - 0.5f) * (float) Math.cos(Math.PI * dAngle / 180) + 0.5f;
                        }
                    }
                    else {
                        if (!bPortrait) {
                            //横屏需要镜像
                            mFaceFeatures.get(i).facePoints[j].x = 1.0f - ((fX - 0.5f) * (float) Math.cos(Math.PI * dAngle / 180) + (fY - 0.5f) * (float) Math.sin(Math.PI * dAngle / 180) + 0.5f);
                            mFaceFeatures.get(i).facePoints[j].y = (fX - 0.5f) * (float) Math.sin(Math.PI * dAngle / 180) + (fY - 0.5f) * (float) Math.cos(Math.PI * dAngle / 180) + 0.5f;
                        }
                        else {
                            //竖屏不需要镜像
                            mFaceFeatures.get(i).facePoints[j].x = (fX - 0.5f) * (float) Math.cos(Math.PI * dAngle / 180) + (fY - 0.5f) * (float) Math.sin(Math.PI * dAngle / 180) + 0.5f;
                            mFaceFeatures.get(i).facePoints[j].y = (fX - 0.5f) * (float) Math.sin(Math.PI * dAngle / 180) + (fY - 0.5f) * (float) Math.cos(Math.PI * dAngle / 180) + 0.5f;
                        }
                    }
                }
            }
        }
    }

    /**
     * Snapshots the frame under NV21Lock, derives the orientation, then detects and publishes
     * under mMTFaceHandleLock. It returns without a result if mImageData is null (after a reset or
     * deInit) or its size no longer matches.
     */
    private void processCameraData() {
        synchronized (NV21Lock) {
            if(!mInited.get()){
                return;
            }
            if (mTmpBuffer == null || mCameraChanging || mTmpBuffer.length != mImageHeight * mImageWidth * 3 / 2) {
                mTmpBuffer = new byte[mImageWidth * mImageHeight * 3 / 2];
            }
            if(mTmpBuffer != null && mImageData != null && mTmpBuffer.length == mImageData.length) {
                System.arraycopy(mImageData, 0, mTmpBuffer, 0, mImageData.length);
            }else{
                YMFLog.error(TAG, "mTmpBuffer or mImageData null");
                return;
            }

        }

        // The back camera swaps directions 0 and 2. Then, for a sensor mounted at 90 or 270 with
        // an odd direction, XOR 2 swaps 1 and 3. Example: back camera, direction 1, orientation 90
        // gives 1, then 3, and mapSTDirectionToMT(false, 3) returns 5.
        boolean bFrontCamera = CameraInterface.getInstance().getCameraFacing() == CameraUtils.CameraFacing.FacingFront;
        int nDirection = AccelerDirection.getDirection();
        if (!bFrontCamera) {
            if (nDirection == 0) {
                nDirection = 2;
            }
            else if (nDirection == 2) {
                nDirection = 0;
            }
        }
        
        if ((CameraInterface.getInstance().getCameraInfo().orientation == 270 && (nDirection & 1) == 1) ||
                (CameraInterface.getInstance().getCameraInfo().orientation == 90 && (nDirection & 1) == 1)
                ) {
            nDirection ^= 2;
        }

        // Detection holds the lifecycle lock so that deInitMTFace cannot drop the detector partway
        // through.
        synchronized (mMTFaceHandleLock) {
            if (!mIsCreateFaceDetectionHandleSucceeded || !mInited.get()) {
                YMFLog.error(TAG, "processCameraData while mSTMobileHumanActionNative is null, just return");
                return;
            }
            if (mFaceFeatures != null) {
                mFaceFeatures.clear();
            }

            //按比例缩小传入图像进行检测
            if (scaleFactor != 1) {
                // Note that this call takes height before width for both sizes.
                OrangeFilterApi.nv12DownSample(mTmpBuffer, mScaleBuffer, mImageHeight, mImageWidth, mScaleHeight, mScaleWidth);
            }
            
            int ori = mapSTDirectionToMT(bFrontCamera, nDirection);
            if (scaleFactor != 1) {
                image = MTImage.createImageFromFormatByteArray(mScaleWidth, mScaleHeight, mScaleBuffer, MTImage.PixelFormat.NV21, ori, mScaleWidth);
            }
            else {
                image = MTImage.createImageFromFormatByteArray(mImageWidth, mImageHeight, mTmpBuffer, MTImage.PixelFormat.NV21, ori, mImageWidth);
            }

            // A null result publishes nothing, so the previous latest result stays in place.
            mFaceFeatures = mFaceDetector.detect(image, mFaceFeatures);


            //检测结果存入到数据中
            if (mFaceFeatures != null) {
                addCurrentFaceDetectionFrameData(bFrontCamera);

            }
        }
    }
    
    /**
     * Fills one pooled record from mFaceFeatures and swaps it in as the latest result. If the pool
     * is empty, this frame's result is dropped.
     */
    private void addCurrentFaceDetectionFrameData(boolean bFrontCamera) {
        try{
            // 切换摄像头或暂停时不提供人脸检测数据
            if (mCameraChanging || mIsPaused || mFaceFeatures == null) {
                return;
            }

            FacePointInfo facePointInfo = mFacePointInfoQueue.poll();
            if (facePointInfo == null) {
                YMFLog.error(TAG, "[Preprocess][face] not point info in queue!!!");
                return;
            }

            // Only display rotation 0 counts as portrait; every other rotation takes the landscape
            // path.
            boolean bPortrait = CameraInterface.getInstance().getDisplayRotation() == Surface.ROTATION_0;

            int nExpectFaceNum = 0;
            if (mFaceFeatures != null) {
                nExpectFaceNum = mFaceFeatures.size();
            }

            if (nExpectFaceNum > 0) {
                //按需分配内存, 修改引用而不是拷贝
                if (nExpectFaceNum != facePointInfo.mFaceCount || facePointInfo.mFrameData == null) {
                    facePointInfo.mFrameData = new OrangeFilter.OF_FrameData();
                }
                if (nExpectFaceNum != facePointInfo.mFaceCount || facePointInfo.mFacePoints == null) {
                    // 212 values per face: 106 points times x and y.
                    facePointInfo.mFacePoints = new float[nExpectFaceNum][212];    // 每个人脸212个坐标值
                }

                if (nExpectFaceNum != facePointInfo.mFaceCount || facePointInfo.mFrameData.faceFrameDataArr == null) {
                    facePointInfo.mFrameData.faceFrameDataArr = new OrangeFilter.OF_FaceFrameData[nExpectFaceNum];
                    for (int i = 0; i < nExpectFaceNum; i++) {
                        facePointInfo.mFrameData.faceFrameDataArr[i] = new OrangeFilter.OF_FaceFrameData();
                    }
                }

                //前置摄像头镜像
                if (bFrontCamera) {
                    // The front camera is mirrored by the library first, and processFacePoint then
                    // applies its own rotation and mirror on top.
                    for (int i = 0; i < mFaceFeatures.size(); i++) {
                        PointF mirrorFacePoints[] = new PointF[mFaceFeatures.get(i).facePoints.length];
                        for (int j = 0; j < mirrorFacePoints.length; j++)
                            mirrorFacePoints[j] = new PointF(0, 0);
                        MTFaceUtil.mirrorFacePoints2D(mFaceFeatures.get(i).facePoints, mirrorFacePoints);
                        mFaceFeatures.get(i).facePoints = mirrorFacePoints;
                    }
                }

                // Rotation is 270° for front portrait, 90° for back portrait and 0° in landscape.
                if (bPortrait) {
                    if(bFrontCamera) {
                        processFacePoint(bPortrait, bFrontCamera, 270.0);
                    }
                    else {
                        processFacePoint(bPortrait, bFrontCamera, 90.0);
                    }
                }
                else {
                    processFacePoint(bPortrait, bFrontCamera, 0.0);
                }

                facePointInfo.mFaceCount = nExpectFaceNum;
                float[][] tmpFacePoints = facePointInfo.mFacePoints;
                for (int i = 0; i < nExpectFaceNum; i++) {
                    mapMTLabFace2Sense(mFaceFeatures.get(i).facePoints, tmpFacePoints[i]);
                    // The frame data references the same row rather than a copy, so both views
                    // always match.
                    facePointInfo.mFrameData.faceFrameDataArr[i].facePoints = tmpFacePoints[i];
                }
            } else {
                // The points array is kept for reuse, but faceFrameDataArr is cleared so consumers
                // see no faces.
                facePointInfo.mFaceCount = 0;
                if (facePointInfo.mFrameData != null) {
                    facePointInfo.mFrameData.faceFrameDataArr = null;
                }
            }

            // The summary is refreshed before the record is published.
            updateFacePoint(facePointInfo);

            FacePointInfo oldPointInfo = null;
            synchronized (mLastUpdateLock) {
                oldPointInfo = mLastUpdateFacePointInfo;
                mLastUpdateFacePointInfo = facePointInfo;
            }
            // The record that was displaced returns to the pool. A record a consumer is still
            // holding is not affected.
            if (oldPointInfo != null) {
                mFacePointInfoQueue.add(oldPointInfo);
            }
        }catch (Exception e){
            YMFLog.error(TAG, "[face] exception:" + e.toString());
        }
    }

    /**
     * Summarizes only the first face. Confidence comes from the first feature's score, and a fresh
     * 1x212 array is allocated and then overwritten with a copy of row 0.
     */
    private void updateFacePoint(FacePointInfo facePointInfo) {
        if (mFacePoints != null) {
            if(facePointInfo.mFaceCount > 0) {
                float conf = 0;
                if (mFaceFeatures != null && mFaceFeatures.get(0) != null) {
                    conf = mFaceFeatures.get(0).score;
                }
                mFacePoints.updateFacePoints(facePointInfo.mFaceCount, conf, new float[1][212]);
                System.arraycopy(facePointInfo.mFacePoints[0], 0, mFacePoints.mFacePoints[0], 0, 212);
            } else {
                mFacePoints.updateFacePoints(0, 0, null);
            }
        }
    }

    @Override
    public void setPreviewCallbackWithBuffer(int previewWidth, int previewHeight) {
        YMFLog.info(TAG, "[Preprocess][sjc]setPreviewCallbackWithBuffer,previewWidth: " + previewWidth + " ,previewHeight: " + previewHeight);
        if (previewWidth < previewHeight) {// To make sure mImageWidth is greater
                                            // than mImageHeight
            mImageWidth = previewHeight;
            mImageHeight = previewWidth;
        } else {
            mImageWidth = previewWidth;
            mImageHeight = previewHeight;
        }
        // Integer division: 1280/3 would give 426, dropping the remainder.
        mScaleWidth = mImageWidth / scaleFactor;
        mScaleHeight = mImageHeight / scaleFactor;

        synchronized(mMTFaceHandleLock) {
            mImageData = new byte[mImageWidth * mImageHeight * 3 / 2];                                             // 为NV21分配内存
            mTmpBuffer = new byte[mImageWidth * mImageHeight * 3 / 2];
            mScaleBuffer = new byte[mScaleWidth * mScaleHeight * 3 / 2];
        }

        CameraInterface.getInstance().setPreviewCallbackWithBuffer(this);

    }

    @Override
    public FacePoints getFacePoint() {
        return mFacePoints;
    }

    @Override
    public FacePointInfo getCurrentFacePointInfo() {
        //未初始化时清空最后一次的人脸点信息
        if (!mInited.get() && mLastUpdateFacePointInfo != null){
            mLastUpdateFacePointInfo.mFaceCount = 0;
            mLastUpdateFacePointInfo.mFacePoints = null;
        }

        FacePointInfo facePointInfo = null;
        synchronized (mLastUpdateLock) {
            facePointInfo = mLastUpdateFacePointInfo;
            mLastUpdateFacePointInfo = null;
        }
        return facePointInfo;
    }

    @Override
    public void releaseFacePointInfo(FacePointInfo tempPointInfo) {
        FacePointInfo tmpPointInfo = null;
        synchronized (mLastUpdateLock) {
            if (mLastUpdateFacePointInfo == null) {
                mLastUpdateFacePointInfo = tempPointInfo;
            } else {
                tmpPointInfo = tempPointInfo;
            }
        }
        if (tmpPointInfo != null) {
            mFacePointInfoQueue.add(tmpPointInfo);
        }
    }

    @Override
    public void resetFacePointInfo() {
        // 仅停止提供最新的人脸点信息, 不停止和释放算法
        synchronized (mLastUpdateLock) {
            // The camera thread copies into and out of mImageData under NV21Lock.
            synchronized (NV21Lock) {
                mImageData = null;
            }

            FacePointInfo tmpPointInfo = mLastUpdateFacePointInfo;
            mLastUpdateFacePointInfo = null;
            if (tmpPointInfo != null) {
                mFacePointInfoQueue.add(tmpPointInfo);
            }

            // The gate is re-armed only while a handler exists, so a reset before init leaves
            // detection off.
            if (mProcessImageHandler != null) {
                mProcessImageHandler.removeMessages(MESSAGE_PROCESS_IMAGE);
                mIsCreateFaceDetectionHandleSucceeded = true;
            } else {
                mIsCreateFaceDetectionHandleSucceeded = false;
            }
        }

    }

    @Override
    public boolean isFaceDetectionInitiated() {
        return mInited.get();
    }

    @Override
    public void setFaceDetectData(float[][] tempPoints) {
        FacePointInfo facePointInfo = mFacePointInfoQueue.poll();
        if (facePointInfo == null) {
            YMFLog.warn(this, "[Preprocess][sjc] not point info in queue!!!");
            return;
        }
        // A zero-length array, like null, sets mFaceCount to 0.
        if(tempPoints != null && tempPoints.length > 0) {
            int nExpectFaceNum = tempPoints.length;

            //按需分配内存, 修改引用而不是拷贝
            if (nExpectFaceNum != facePointInfo.mFaceCount) {
                // 每个人脸212个坐标值
                facePointInfo.mFacePoints = new float[nExpectFaceNum][212];

                facePointInfo.mFrameData.faceFrameDataArr = new OrangeFilter.OF_FaceFrameData[nExpectFaceNum];
                for (int i = 0; i < nExpectFaceNum; i++) {
                    facePointInfo.mFrameData.faceFrameDataArr[i] = new OrangeFilter.OF_FaceFrameData();
                    // The frame data shares the mFacePoints row, so both show the copied points.
                    facePointInfo.mFrameData.faceFrameDataArr[i].facePoints = facePointInfo.mFacePoints[i];
                }
            }
            // The count is set before copying, so a consumer sees matching count and rows only
            // after the swap below.
            facePointInfo.mFaceCount = nExpectFaceNum;

            for (int i = 0; i < nExpectFaceNum; i++) {
                // Copies through the frame data row, which is the same array as mFacePoints[i].
                System.arraycopy(tempPoints[i], 0, facePointInfo.mFrameData.faceFrameDataArr[i].facePoints, 0, tempPoints[i].length);
            }
        } else {
            facePointInfo.mFaceCount = 0;
        }

        FacePointInfo oldPointInfo = null;
        synchronized (mLastUpdateLock) {
            oldPointInfo = mLastUpdateFacePointInfo;
            mLastUpdateFacePointInfo = facePointInfo;
        }
        if (oldPointInfo != null) {
            mFacePointInfoQueue.add(oldPointInfo);
        }
    }

    /**
     * Empty body: no face limit is applied here.
     */
    @Override
    public void resetFaceLimit() {
    }

    @Override
    public void setFaceLimit(int num) {
    }
}
