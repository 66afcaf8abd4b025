package com.yy.yylivekit.anchor;

import android.os.Handler;
import android.os.Looper;

import com.yy.mediaframework.base.VideoEncoderType;
import com.yy.yylivekit.YLKLive;
import com.yy.yylivekit.model.MetaData;
import com.yy.yylivekit.model.PublisherEventHandler;
import com.yy.yylivekit.model.TransferInfo;
import com.yy.yylivekit.model.VideoQuality;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Plain stand-in for the live-kit publisher (media SDK, encoder and upload not rebuilt). It keeps
 * what it is given (quality / video params, buz info, transfer targets, audio / video switches,
 * meta data, handlers) and answers {@link #startPublish()} on the main looper like the media
 * server would: encoder type, resolution and first frame, then onPublishSuccess and one round of
 * upload stats, or onPublishFailed when the session has not joined or {@link #publishResultCode}
 * is set.
 */
public class Publisher {

    public enum VideoFilterLib {
        MT
    }

    public interface QueryLinkMicEncode {
        void onFailed();

        void onCompletion(String rsp);
    }

    /** Media server's answer to a publish (0 = success); a run may change it. */
    public static volatile int publishResultCode = 0;
    /** Stream type reported with a failed publish (2 = video). */
    public static volatile int publishFailStreamType = 2;
    /** Server's link-mic encode config (JSON); null makes the query fail. */
    public static volatile String linkMicEncodeConfig = null;

    private static final Publisher INSTANCE = new Publisher();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final YLKCamera camera = new YLKCamera();
    private final VideoFilter videoFilter = new VideoFilter();
    private final AudioFilter audioFilter = new AudioFilter();
    private final List<VideoQuality> availableQualities = Collections.unmodifiableList(Arrays.asList(VideoQuality.values()));
    private final List<VideoParams> availableVideoParams = new ArrayList<>();
    private final Set<TransferInfo> transferInfos = new LinkedHashSet<>();
    private volatile PublisherEventHandler eventHandler;
    private volatile QosEventHandler qosEventHandler;
    private Map<String, String> buzInfo = new HashMap<>();
    private VideoParams videoParams;
    private MetaData extraMetaData;
    private VideoFilterLib videoFilterLib;
    private boolean audioEnable = true;
    private boolean videoEnable = true;
    private boolean dynamicCodeRate;
    private boolean publishing;
    private int publishSeq;

    private Publisher() {
        availableVideoParams.add(new VideoParams(540, 960, 800000, 24, VideoEncoderType.HARD_ENCODER_H264, ""));
        availableVideoParams.add(new VideoParams(720, 1280, 1200000, 24, VideoEncoderType.HARD_ENCODER_H264, ""));
        availableVideoParams.add(new VideoParams(720, 1280, 2000000, 24, VideoEncoderType.HARD_ENCODER_H264, ""));
        availableVideoParams.add(new VideoParams(1080, 1920, 3000000, 30, VideoEncoderType.HARD_ENCODER_H264, ""));
        availableVideoParams.get(VideoQuality.HD.ordinal()).isDefault = 1;
        videoParams = availableVideoParams.get(VideoQuality.HD.ordinal());
    }

    public static Publisher getInstance() {
        return INSTANCE;
    }

    public YLKCamera getCamera() {
        return camera;
    }

    public VideoFilter getVideoFilter() {
        return videoFilter;
    }

    public AudioFilter getAudioFilter() {
        return audioFilter;
    }

    public void setVideoFilterLib(VideoFilterLib lib) {
        videoFilterLib = lib;
    }

    public void setEventHandler(PublisherEventHandler handler) {
        eventHandler = handler;
    }

    public void setQosEventHandler(QosEventHandler handler) {
        qosEventHandler = handler;
    }

    public synchronized void setBuzInfo(Map<String, String> info) {
        buzInfo = info == null ? new HashMap<String, String>() : new HashMap<>(info);
    }

    public synchronized void setExtraMetaData(MetaData metaData) {
        extraMetaData = metaData;
    }

    public synchronized MetaData getExtraMetaData() {
        return extraMetaData;
    }

    /** What is being relayed where: the transfer targets registered and not yet unregistered. */
    public synchronized Set<TransferInfo> getTransferInfos() {
        return new LinkedHashSet<>(transferInfos);
    }

    public List<VideoQuality> getAvailableQualities() {
        return availableQualities;
    }

    public List<VideoParams> getAvailableVideoParams() {
        return new ArrayList<>(availableVideoParams);
    }

    public synchronized VideoParams getVideoParams() {
        return videoParams;
    }

    public synchronized void switchQuality(VideoQuality quality) {
        if (quality != null) {
            videoParams = availableVideoParams.get(quality.ordinal());
        }
    }

    public synchronized void switchQuality(VideoParams params) {
        if (params != null) {
            videoParams = params;
        }
    }

    public synchronized void enableAudio(boolean enable) {
        audioEnable = enable;
    }

    public synchronized void enableVideo(boolean enable) {
        videoEnable = enable;
    }

    public synchronized boolean isAudioEnable() {
        return audioEnable;
    }

    public synchronized boolean isVideoEnable() {
        return videoEnable;
    }

    public synchronized void enableDynamicCodeRate(boolean enable) {
        dynamicCodeRate = enable;
    }

    public synchronized void registerTransferInfo(TransferInfo info) {
        if (info != null) {
            transferInfos.add(info);
        }
    }

    public synchronized void unRegisterTransferInfo(TransferInfo info) {
        transferInfos.remove(info);
    }

    public void asyncQueryLinkMicEncodeConfig(VideoParams params, boolean isSecondMic, QueryLinkMicEncode callback) {
        String config = linkMicEncodeConfig;
        if (callback == null) {
            return;
        }
        if (params == null || config == null) {
            callback.onFailed();
        } else {
            callback.onCompletion(config);
        }
    }

    public synchronized void startPublish() {
        publishing = true;
        final int seq = ++publishSeq;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                answerPublish(seq);
            }
        });
    }

    public synchronized void stopPublish() {
        publishing = false;
        publishSeq++;
    }

    private void answerPublish(int seq) {
        VideoParams params;
        int code = publishResultCode;
        synchronized (this) {
            if (seq != publishSeq || !publishing) {
                return; // stopped meanwhile
            }
            if (YLKLive.instance().getState() != YLKLive.State.Joined) {
                code = -1;
            }
            if (code != 0) {
                publishing = false;
            }
            params = videoParams;
        }
        PublisherEventHandler handler = eventHandler;
        if (code != 0) {
            if (handler != null) {
                handler.onPublishFailed(publishFailStreamType, code, code == -1 ? "not joined" : "publish failed");
            }
            return;
        }
        if (handler != null) {
            if (videoEnable) {
                handler.onVideoEncodeType(params.encodeType);
                handler.onVideoEncodeResolution(params.width, params.height);
                handler.onVideoEncodeFirstFrame();
            }
            handler.onPublishSuccess();
        }
        QosEventHandler qos = qosEventHandler;
        if (qos != null) {
            qos.onVideoUploadInfoEvent(0, 0);
            qos.onVideoUploadRateEvent(videoEnable ? params.currate : 0, videoEnable ? params.frameRate : 0);
        }
    }
}
