package com.yy.yylivekit.utils;

import com.yy.mediaframework.base.VideoEncoderType;

/** Stand-in for the live-kit codec id adapter: preview encoder type to codec id. */
public class CodecAdapter {

    public static final int CODEC_H264 = 1;
    public static final int CODEC_H265 = 2;

    public static int fromPreviewCodec(VideoEncoderType type) {
        return type == VideoEncoderType.HARD_ENCODER_H265 ? CODEC_H265 : CODEC_H264;
    }
}
