/*
 * Declares the contract for a live video publisher. It covers starting and stopping the stream and
 * reading its PublishStatus, audio, video and dynamic-bitrate switches, quality changes and
 * cross-channel forwarding. Callers observe it through four listener types, each registered and
 * removed with its own add/remove pair. Implementations are not shown, so the order of calls they
 * need is not fixed here.
 */
package com.yy.mobile.pluginstartlive.media.publisher;

import com.yy.mobile.pluginstartlive.media.publisher.listener.PublishEventListener;
import com.yy.mobile.pluginstartlive.media.publisher.listener.PublishResultListener;
import com.yy.mobile.pluginstartlive.media.publisher.listener.PublishStatusListener;
import com.yy.mobile.pluginstartlive.media.publisher.listener.PublishVideoParamsEventListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.BuzInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.PublishStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.TransferInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality;
import com.yy.yylivekit.anchor.VideoParams;

public interface IVideoPublisher {

    /**
     * 开启推流
     */

    boolean startPublish();

    /**
     * 关闭推流
     */
    void stopPublish();

    /**
     * 添加推流参数回调观察者
     */
    void addPublishVideoParamsEventListener(PublishVideoParamsEventListener listener);
    /**
     * 移除推流参数回调观察者
     */
    void removePublishVideoParamsEventListener(PublishVideoParamsEventListener listener);

    /**
     * 添加推流信息回调观察者
     */
    void addPublishEventListener(PublishEventListener listener);
    /**
     * 移除推流信息回调观察者
     */
    void removePublishEventListener(PublishEventListener listener);

    /**
     * 添加推流结果回调观察者
     */
    void addPublishResultListener(PublishResultListener listener);
    /**
     * 移除推流结果回调观察者
     */
    void removePublishResultListener(PublishResultListener listener);

    /**
     * 添加推流状态回调观察者
     */
    void addPublishStatusListener(PublishStatusListener listener);
    /**
     * 移除推流状态回调观察者
     */
    void removePublishStatusListener(PublishStatusListener listener);

    /**
     * 获取推流状态
     * @return PublishStatus
     */
    PublishStatus getPublishStatus();

    /**
     * 音频开关
     */
    void enableAudio(boolean enable);
    /**
     * 视频开关
     */
    void enableVideo(boolean enable);
    /**
     * 获取音频开关状态
     */
    boolean isAudioEnable();
    /**
     * 获取视频开关状态
     */
    boolean isVideoEnable();
    /**
     * 动态码率开关
     */
    void enableDynamicCodeRate(boolean enable);
    /**
     * 改变清晰度
     */
    void switchQuality(VideoQuality videoQuality);
    /**
     * Same as switchQuality(VideoQuality), but force switches even when the quality is unchanged.
     */
    void switchQuality(VideoQuality videoQuality, boolean force);
    /**
     * Overload that takes explicit live-kit VideoParams instead of a VideoQuality preset. It is
     * the same type that PublishVideoParamsEventListener.onSwitchQuality later delivers.
     */
    void switchQuality(VideoParams videoParams);
    /**
     * 跨频道连麦转发流
     */
    void startPublishToOtherChannel(TransferInfo info);
    /**
     * 停止跨频道连麦转发流
     */
    void stopPublishToOtherChannel(TransferInfo info);

    void setBuzInfo(BuzInfo info);
    void setMicNo(int micNo);
    void release();

}
