/*
 * Observes the encoding and upload side of publishing: the first encoded frame, the encoder type
 * and resolution, encoded frame bytes with timestamps and frame type, loss, RTT and rate figures,
 * suggested bitrates, encoder parameter strings, and quality switches.
 */
package com.yy.mobile.pluginstartlive.media.publisher.listener;

import com.yy.mediaframework.base.VideoEncoderType;
import com.yy.yylivekit.anchor.VideoParams;

public interface PublishVideoParamsEventListener {

    void onVideoEncodeFirstFrame();

    void onVideoEncodeType(VideoEncoderType videoEncoderType);

    void onVideoEncodeResolution(int width, int height);

    /**
     * The frame bytes come with an explicit length and the encoder type that produced them.
     */
    void onVideoEncodeData(byte[] data, int len, long pts, long dts, int frameType, VideoEncoderType videoEncoderType);

    void onVideoUploadInfoEvent(int packetLossRate, int rtt);

    void onVideoUploadRateEvent(int bitrate, int frameRate);

    void onSuggestDynamicBitrateEvent(int bitrate);

    void onEncodeEncParam(String param);

    /**
     * Delivers the same VideoParams type that IVideoPublisher.switchQuality(VideoParams) accepts.
     */
    void onSwitchQuality(VideoParams videoParams);
}
