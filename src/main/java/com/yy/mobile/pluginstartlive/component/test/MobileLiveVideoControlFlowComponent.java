/*
 * Shows a floating debug panel for live publishing. It compares the encode settings requested with
 * the quality switch (size, bitrate, frame rate, encoder type) against the current encoder values,
 * and also shows suggested bitrate, packet loss and rtt, channel ids and the publish result. One
 * instance, held by a soft reference, is shared through getInstance. addToStage checks shouldShow,
 * then binds bus events, registers with the video publisher and attaches the window.
 * removeFromStage unbinds, resets the text to loading, unregisters and detaches. Publisher and bus
 * callbacks format values into text, and most route it through setTextViewString so the view
 * update runs on the main thread.
 */
package com.yy.mobile.pluginstartlive.component.test;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mediaframework.base.VideoEncoderType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.pluginstartlive.R;
import com.yy.mobile.pluginstartlive.media.publisher.IVideoPublisher;
import com.yy.mobile.pluginstartlive.media.publisher.VideoPublishHolder;
import com.yy.mobile.pluginstartlive.media.publisher.listener.PublishResultListener;
import com.yy.mobile.pluginstartlive.media.publisher.listener.PublishVideoParamsEventListener;
import com.yy.mobile.ui.screencapture.CaptureConstant;
import com.yy.mobile.ui.screencapture.ui.AbsFloatingView;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.yylivekit.anchor.VideoParams;
import com.yymobile.core.channel.ChannelInfo;

import java.lang.ref.SoftReference;
import java.util.Locale;

/**
 * <p> 测试流程中的变换数值。
 */
public class MobileLiveVideoControlFlowComponent extends AbsFloatingView implements EventCompat,
        PublishVideoParamsEventListener, PublishResultListener {
    private static final String TAG = "MobileLiveVideoControlFlowComponent";
    /**
     * A soft reference lets the collector reclaim the panel when nothing else holds it;
     * getInstance then builds a replacement.
     */
    private static SoftReference<MobileLiveVideoControlFlowComponent> instance;
    /**
     * An empty array used only as the monitor for getInstance's creation path.
     */
    private static final byte[] lock = new byte[]{};
    private ViewGroup mRootView;
    private TextView mTvChannelInfo;  // 房间信息，目前包括uid，sid，ssid，aid
    private TextView mTvWidthHeightSrv;
    private TextView mTvWidthHeightCur;
    private TextView mTvBitRateSrv;
    private TextView mTvBitRateCur;
    private TextView mTvFrameRateSrv;
    private TextView mTvFrameRateCur;
    private TextView mTvEncodeTypeSrv;
    private TextView mTvEncodeTypeCur;
    private TextView mDynamicBitRate;
    private TextView mEncodeParams;
    private TextView mTvNetWork;
    private TextView mTvPublishState;      // 推流结果
    /**
     * A main-looper handler, created lazily by getHandler and used both for delayed staging and
     * for text updates from other threads.
     */
    private Handler mHandler;

    /**
     * setTextViewString compares this with the caller's looper to decide whether to set text
     * directly or post it.
     */
    private Looper mMainLooper = Looper.getMainLooper();

    /**
     * The binder is created once and reused; its bindEvent ignores repeat calls, so staging twice
     * does not subscribe twice.
     */
    @Override
    public void onEventBind() {
        if (mMobileLiveVideoControlFlowComponentSniperEventBinder == null) {
            mMobileLiveVideoControlFlowComponentSniperEventBinder = new MobileLiveVideoControlFlowComponent$$EventBinder();
        }
        mMobileLiveVideoControlFlowComponentSniperEventBinder.bindEvent(this);
        MLog.info(TAG, "onEventBind");
    }

    /**
     * Keeps the binder object, so a later onEventBind reuses the same instance.
     */
    @Override
    public void onEventUnBind() {
        if (mMobileLiveVideoControlFlowComponentSniperEventBinder != null) {
            mMobileLiveVideoControlFlowComponentSniperEventBinder.unBindEvent();
        }
        MLog.info(TAG, "onEventUnBind");
    }

    private EventBinder mMobileLiveVideoControlFlowComponentSniperEventBinder;

    public MobileLiveVideoControlFlowComponent(Context context) {
        super(context);
    }

    /**
     * The panel is built with the application context from BasicConfig, so the cached instance
     * holds no activity.
     */
    public static MobileLiveVideoControlFlowComponent getInstance() {
        // Each check keeps what it read, so the collector clearing the reference afterwards does not
        // make this return null.
        MobileLiveVideoControlFlowComponent tempInstance = instance == null ? null : instance.get();
        if (tempInstance == null) {
            synchronized (lock) {
                // Re-read under the lock because another thread may have created the instance
                // after the unlocked check.
                tempInstance = instance == null ? null : instance.get();
                if (tempInstance == null) {
                    tempInstance = new MobileLiveVideoControlFlowComponent(BasicConfig.getInstance().getAppContext());
                    instance = new SoftReference<>(tempInstance);
                }
            }
        }
        return tempInstance;
    }

    @Override
    public View inflate(Context context) {
        MLog.info(TAG, "inflate");
        // Inflated without a parent and returned to the caller as the panel's content.
        mRootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fragment_mobile_live_video_control_new, null);
        // Publish state and channel info are found here and the rest in initViews; all of them are
        // assigned in this one call, which resetUI relies on.
        mTvPublishState = mRootView.findViewById(R.id.publish_state);
        mTvChannelInfo = mRootView.findViewById(R.id.channel_info);
        // Must run after mRootView is set, because it looks up the scroll view and hide text
        // inside it.
        setHideClickListener();
        initViews();
        return mRootView;
    }

    @Override
    public void attach() {
        MLog.info(TAG, "attach: ");
        super.attach();

    }

    @Override
    public void detach() {
        MLog.info(TAG, "detach: ");
        super.detach();
    }

    /**
     * Event and publisher listeners are removed and the text is reset before detach. This means no
     * callback refills the views between removal and the next staging, and a later showing starts
     * from loading.
     */
    public void removeFromStage() {
        MLog.info(TAG, "removeFromStage ~~~");
        onEventUnBind();
        resetUI();
        removePublishListener();
        detach();
    }

    /**
     * On the main thread, staging runs at once. From any other thread it is posted to the main
     * handler with a 2000 ms delay. A throwable from the immediate path or from posting is logged
     * and not rethrown.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void addToStage() {
        MLog.info(TAG, "addToStage ~~~");
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                addToStageInit();
            } else {
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addToStageInit();
                    }
                }, 2000);
            }
        } catch (Throwable throwable) {
            MLog.error(TAG, "addToStage error = " + throwable);
        }
    }

    private void addToStageInit() {
        MLog.info(TAG, "addToStageInit: ");
        // Nothing is bound, registered or attached unless shouldShow holds, so a hidden panel
        // receives no updates.
        if(shouldShow()) {
            MLog.info(TAG, "addToStageInit: shouldShow is true");
            onEventBind();
            addPublishListener();
            attach();
        }
    }

    /**
     * Both conditions are required: a debuggable build, and the
     * PREF_ENABLE_MOBILE_LIVE_VIDEO_CONTROL preference, which defaults to false when unset.
     */
    public static boolean shouldShow() {
        return BasicConfig.getInstance().isDebuggable() && CommonPref.instance().getBoolean("PREF_ENABLE_MOBILE_LIVE_VIDEO_CONTROL", false);
    }

    /**
     * Always bound to the main looper whichever thread first calls it, so posted work runs on the
     * UI thread.
     */
    private Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    private void addPublishListener() {
        // If no publisher is held yet, nothing is registered, and the panel gets no encode
        // callbacks until it is staged again.
        IVideoPublisher videoPublisher = VideoPublishHolder.INSTANCE.getVideoPublisher();
        if (videoPublisher != null) {
            MLog.info(TAG, "addPublishListener");
            videoPublisher.addPublishVideoParamsEventListener(this);
            videoPublisher.addPublishResultListener(this);
        }
    }

    private void removePublishListener() {
        // Looks the publisher up again rather than keeping a reference, so removal targets
        // whichever publisher is held at that moment.
        IVideoPublisher videoPublisher = VideoPublishHolder.INSTANCE.getVideoPublisher();
        if (videoPublisher != null) {
            MLog.info(TAG, "removePublishListener");
            videoPublisher.removePublishVideoParamsEventListener(this);
            videoPublisher.removePublishResultListener(this);
        }
    }

    private void initViews() {
        mTvWidthHeightSrv = mRootView.findViewById(R.id.tv_width_height_srv);
        mTvWidthHeightCur = mRootView.findViewById(R.id.tv_width_height_cur);
        mTvBitRateSrv = mRootView.findViewById(R.id.tv_bitrate_srv);
        mTvBitRateCur = mRootView.findViewById(R.id.tv_bitrate_cur);
        mTvFrameRateSrv = mRootView.findViewById(R.id.tv_frame_rate_srv);
        mTvFrameRateCur = mRootView.findViewById(R.id.tv_frame_rate_cur);
        mTvEncodeTypeSrv = mRootView.findViewById(R.id.tv_encode_type_srv);
        mTvEncodeTypeCur = mRootView.findViewById(R.id.tv_encode_type_cur);

        mTvNetWork = mRootView.findViewById(R.id.tv_net_work);
        mDynamicBitRate = mRootView.findViewById(R.id.tv_dynamic_bit_rate);
        mEncodeParams = mRootView.findViewById(R.id.tv_encode_param);
    }

    /**
     * 设置点击事件
     */
    private void setHideClickListener() {
        // The hide text is both the drag handle and a toggle. The details scroll view starts GONE,
        // and each click flips it between GONE and VISIBLE.
        final View scrollView = mRootView.findViewById(R.id.scroll_view);
        final View hideText = mRootView.findViewById(R.id.hide_text);
        setDragTriggerView(hideText);
        scrollView.setVisibility(View.GONE);
        hideText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.setVisibility(scrollView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

    }

    /**
     * @param width  服务器设置的宽度
     * @param height 服务器设置的高度
     */
    private void setWidthHeightSrv(int width, int height) {
        MLog.info(TAG, "setWidthHeightSrv() called with: width = [" + width + "], height = [" + height + "]");
        // For example, width 720 and height 1280 show as width*height:720*1280.
        String text = String.format(Locale.getDefault(), "width*height:%d*%d", width, height);
        setTextViewString(mTvWidthHeightSrv,text);
    }

    /**
     * @param bitrate 服务器设置的比特率，单位为k
     */
    private void setBitRateSrv(int bitrate) {
        MLog.info(TAG, "setBitRateSrv() called with: bitrate = [" + bitrate + "]");
        String text = String.format(Locale.getDefault(), "bitrate:%dK", bitrate);
        setTextViewString(mTvBitRateSrv,text);
    }

    /**
     * @param frameRate 服务器设置的帧率
     */
    private void setFrameRateSrv(int frameRate) {
        String text = String.format(Locale.getDefault(), "frameRate:%d", frameRate);
        setTextViewString(mTvFrameRateSrv,text);
    }

    /**
     * @param encodeType 服务器设置的编码类型
     */
    private void setEncodeTypeSrv(VideoEncoderType encodeType) {
        // %s uses the enum's string form, so the constant name of the encoder type is shown.
        String text = String.format(Locale.getDefault(), "encodeType:%s", encodeType);
        setTextViewString(mTvEncodeTypeSrv,text);
    }

    /**
     * @param width  目前编码分辨率
     * @param height 目前编码分辨率
     */
    private void setWidthHeightCur(int width, int height) {
        String text = String.format(Locale.getDefault(), "width*height:%d*%d", width, height);
        setTextViewString(mTvWidthHeightCur,text);
    }

    /**
     * @param bitrate 当前编码比特率，单位为k
     */
    private void setBitRateCur(int bitrate) {
        String text = String.format(Locale.getDefault(), "bitrate:%dK", bitrate);
        setTextViewString(mTvBitRateCur,text);
    }

    /**
     * @param frameRate 当前编码帧率
     */
    private void setFrameRateCur(int frameRate) {
        String text = String.format(Locale.getDefault(), "frameRate:%d", frameRate);
        setTextViewString(mTvFrameRateCur,text);
    }

    /**
     * @param encodeType 视频编码类型
     */
    private void setEncodeTypeCur(VideoEncoderType encodeType) {
        String text = String.format(Locale.getDefault(), "encodeType:%s", encodeType);
        setTextViewString(mTvEncodeTypeCur,text);
    }

    private void setEncodeTypeCur(String encodeTypeStr) {
        // String.format prints a null argument as null, so params without mEncodeType show
        // encodeType:null.
        String text = String.format(Locale.getDefault(), "encodeType:%s", encodeTypeStr);
        setTextViewString(mTvEncodeTypeCur,text);
    }

    /**
     * @param bitRate 建议码率，单位为k
     */
    private void setSuggestBitRate(int bitRate) {
        String text = String.format(Locale.getDefault(), "suggest bitrate:%dK", bitRate);
        setTextViewString(mDynamicBitRate,text);
    }

    /**
     * @param params 编码参数
     */
    private void setEncodeParams(final String params) {
        String text = String.format(Locale.getDefault(), "encode params:%s", params);
        setTextViewString(mEncodeParams,text);
    }

    /**
     * Sets the text directly on the main looper; otherwise it posts the update to the main
     * handler. The view and string are captured as final for the posted Runnable.
     */
    private void setTextViewString(final TextView textView,final String string){
        MLog.debug(TAG, "setTextViewString: textView:%s, string:%s", textView ,string);
        if(mMainLooper == Looper.myLooper()){
            textView.setText(string);
        }else {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    textView.setText(string);
                }
            });
        }
    }

    /**
     * 设置的格式是固定的：  encode params:mEncodeType:H264, mProfile:HardwareHigh, mBroMode:2,
     * 我们只取encodeType部分
     */
    private String fromEncodeParams(String params) {
        // Empty or null params return null without searching.
        if(FP.empty(params)){
            MLog.info(TAG, "fromEncodeParams: empty params:%s",params);
            return null;
        }
        int keyIndex = params.indexOf("mEncodeType");
        MLog.info(TAG, "fromEncodeParams: keyIndex position:%d",keyIndex);
        // When the key is absent, null is returned, and the caller shows it as encodeType:null.
        if(keyIndex == -1){
            return null;
        }
        int start = params.indexOf(":",keyIndex);
        int end = params.indexOf(" ",keyIndex);
        // For mEncodeType:H264, mProfile:HardwareHigh the key is at 0, the colon at 11 and the
        // first space at 17, so substring(12, 17) returns H264, with its trailing comma.
        String encodeType = params.substring(start + 1, end);
        MLog.info(TAG, "fromEncodeParams: encodeType:%s",encodeType);
        return encodeType;
    }

    private void resetUI() {
        String loadingText = "loading";
        // The views are null until inflate runs, and inflate assigns all of them in one call, so
        // checking this single field covers every setText below.
        if (mTvWidthHeightSrv == null) {
            return;
        }
        mTvWidthHeightSrv.setText(loadingText);
        mTvWidthHeightCur.setText(loadingText);
        mTvBitRateSrv.setText(loadingText);
        mTvBitRateCur.setText(loadingText);
        mTvFrameRateSrv.setText(loadingText);
        mTvFrameRateCur.setText(loadingText);
        mTvEncodeTypeSrv.setText(loadingText);
        mTvEncodeTypeCur.setText(loadingText);
        mDynamicBitRate.setText(loadingText);
        mEncodeParams.setText(loadingText);
        mTvNetWork.setText(loadingText);
        // Publish state is cleared to empty rather than loading, so a new success or failure
        // message stands out.
        mTvPublishState.setText("");
    }

    @Override
    public void onVideoEncodeData(byte[] data, int len, long pts, long dts, int frameType, VideoEncoderType videoEncoderType) {

    }

    @Override
    public void onVideoEncodeType(VideoEncoderType encodeType) {
        MLog.info(TAG, "onVideoEncodeType() called with: encodeType = [" + encodeType + "]");
        setEncodeTypeCur(encodeType);
    }

    @Override
    public void onVideoEncodeResolution(int width, int height) {
        MLog.info(TAG, "onVideoEncodeResolution() called with: width = [" + width + "], height = [" + height + "]");
        setWidthHeightCur(width, height);
    }

    /**
     * Holds the requested quality. codeRate is divided by 1000 for display, so 1500000 shows as
     * bitrate:1500K. Updates are skipped until the panel has been inflated.
     */
    @Override
    public void onSwitchQuality(VideoParams videoParams) {
        MLog.info(TAG, "onSwitchQuality: videoParams:%s", videoParams);
        if (mRootView != null) {
            setWidthHeightSrv(videoParams.width, videoParams.height);
            setBitRateSrv(videoParams.codeRate / 1000);
            setFrameRateSrv(videoParams.frameRate);
            setEncodeTypeSrv(videoParams.encodeType);
        }
    }

    @Override
    public void onVideoEncodeFirstFrame() {
        MLog.info(TAG, "onEncodeFirstFrame");
    }

    @Override
    public void onVideoUploadInfoEvent(final int packetLossRate, final int rtt) {
        MLog.info(TAG, "onVideoUploadInfoEvent() called with: packetLossRate = [" + packetLossRate + "], rtt = [" + rtt + "]");
        String text = String.format(Locale.getDefault(),"丢包率:%d, rtt:%d",packetLossRate,rtt);
        // Unlike the other setters, this writes the text directly without going through
        // setTextViewString.
        mTvNetWork.setText(text);
    }

    /**
     * Integer division truncates the rate, so 2500500 shows as 2500K and values under 1000 show as
     * 0K.
     */
    @Override
    public void onVideoUploadRateEvent(final int bitrate, final int frameRate) {
        MLog.info(TAG, "onVideoUploadRateEvent() called with: bitrate = [" + bitrate + "], frameRate = [" + frameRate + "]");
        setBitRateCur(bitrate / 1000);
        setFrameRateCur(frameRate);
    }

    @Override
    public void onSuggestDynamicBitrateEvent(final int bitrate) {
        MLog.info(TAG, "onSuggestDynamicBitrateEvent() called with: bitrate = [" + bitrate + "]");
        // Same scaling as the other rates: 800000 shows as suggest bitrate:800K.
        setSuggestBitRate(bitrate / 1000);
    }


    /**
     * Both this method and onVideoEncodeType write the current encoder type, so the view shows
     * whichever ran last.
     */
    @Override
    public void onEncodeEncParam(final String params) {
        MLog.info(TAG, "onEncodeEncParam: params:%s", params);
        setEncodeParams(params);
        setEncodeTypeCur(fromEncodeParams(params));
    }

    /**
     * Positions the panel as a full-width, content-height, non-focusable overlay anchored at the
     * left edge and placed vertically near the middle of the screen's longer side.
     */
    @Override
    public WindowManager.LayoutParams configParams() {
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

        // 按 SDK 版本选择悬浮窗的窗口类型
        wmParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                (Build.VERSION.SDK_INT > Build.VERSION_CODES.N ? WindowManager.LayoutParams.TYPE_PHONE :
                        WindowManager.LayoutParams.TYPE_TOAST);

        wmParams.format = PixelFormat.RGBA_8888;

        // FLAG_NOT_TOUCH_MODAL: 不影响后面的事件
        // FLAG_NOT_FOCUSABLE:  不可聚焦
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // 调整悬浮窗显示的停靠位置为左侧置顶
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;

        wmParams.x = 0;
        int max = Math.max(CaptureConstant.SCREEN_WIDTH, CaptureConstant.SCREEN_HEIGHT);
        // For example, with 1920 by 1080 and a bar height of 100, max is 1920 and y is 960 minus
        // 50, which is 910.
        wmParams.y = max / 2 - CaptureConstant.FLOAT_BAR_HEIGHT / 2;

        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        return wmParams;
    }

    @Override
    public void onPublishSuccess() {
        MLog.info(TAG, "onPublishSuccess() called");
        // Sets the text directly without going through setTextViewString; a later failure
        // overwrites this message.
        mTvPublishState.setText("publish state：success!");
    }

    /**
     * Reached through the event binder. The uid comes from the login state, and sid, ssid and aid
     * come from the channel's top, sub and top-A ids.
     */
    @SuppressWarnings("unused")
    @BusEvent(mainThread = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs eventArgs) {
        ChannelInfo channelInfo = eventArgs.getInfo();
        String text = String.format(Locale.getDefault(),"uid=%d, sid=%d, ssid=%d, aid:%d",LoginUtil.getUid(),
                channelInfo.topSid,channelInfo.subSid, channelInfo.topASid);
        setTextViewString(mTvChannelInfo,text);
    }

    /**
     * Maps streamType codes to labels: 1 Audio, 2 Video, 3 Group, -1 Unknown and 5 BcAudio. Any
     * other code, such as 0 or 4, maps to Empty.
     */
    @Override
    public void onPublishFail(final int streamType, int code, String message) {
        MLog.info(TAG, "onPublishFail() called with: streamType = [" + streamType + "], code = [" + code + "], message = [" + message + "]");
        String streamTypeStr;
        switch (streamType){
            case 1:
                streamTypeStr = "Audio";
                break;
            case 2:
                streamTypeStr = "Video";
                break;
            case 3:
                streamTypeStr = "Group";
                break;
            case -1:
                streamTypeStr = "Unknown";
                break;
            case 5:
                streamTypeStr = "BcAudio";
                break;
            default:
                streamTypeStr = "Empty";
        }



        // For example, streamType 2 with code 3 reads publish state：fail! streamType:Video, code:3
        // followed by the message.
        String text = String.format("publish state：fail! streamType:%s, code:%d, message:%s",streamTypeStr,code,message);
        mTvPublishState.setText(text);
    }

}
