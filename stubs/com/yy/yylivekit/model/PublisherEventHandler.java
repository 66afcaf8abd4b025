package com.yy.yylivekit.model;

import com.yy.mediaframework.base.VideoEncoderType;

/** Stand-in for the live-kit publisher's result and encoder callbacks (media SDK, not rebuilt). */
public interface PublisherEventHandler {

    void onPublishSuccess();

    void onPublishFailed(int streamType, int code, String desc);

    void onVideoEncodeType(VideoEncoderType encodeType);

    void onVideoEncodeData(byte[] data, int len, long pts, long dts, int frameType, VideoEncoderType encodeType);

    void onVideoEncodeFirstFrame();

    void onEncodeEncParam(String param);

    void onVideoEncodeResolution(int width, int height);
}
