package com.yy.mobile.pluginstartlive.media.publisher.listener;

import com.yy.mediaframework.base.VideoEncoderType;
import com.yy.yylivekit.anchor.VideoParams;

/**
 * Encoder and upload callbacks, registered through addPublishVideoParamsEventListener.
 */
public interface PublishVideoParamsEventListener {

    void onVideoEncodeFirstFrame();

    void onVideoEncodeType(VideoEncoderType videoEncoderType);

    void onVideoEncodeResolution(int width, int height);

    /**
     * The frame bytes come with an explicit size and the encoder type that produced them.
     */
    void onVideoEncodeData(byte[] data, int size, long infoFrame, long keyFrame, int test, VideoEncoderType videoEncoderType);

    void onVideoUploadInfoEvent(int wight, int high);

    void onVideoUploadRateEvent(int up, int down);

    void onSuggestDynamicBitrateEvent(int bitrate);

    void onEncodeEncParam(String param);

    /**
     * Takes the same VideoParams type that switchQuality(VideoParams) accepts.
     */
    void onSwitchQuality(VideoParams videoParams);
}
