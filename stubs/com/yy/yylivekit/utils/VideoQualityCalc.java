package com.yy.yylivekit.utils;

import com.yy.yylivekit.model.VideoQuality;

/**
 * Stand-in for the live-kit quality rating: rates a bitrate (kbps) for a codec, H.265 counting
 * 1.5 times its rate.
 */
public class VideoQualityCalc {

    public static VideoQuality eval(int kbps, int codec) {
        int effective = codec == CodecAdapter.CODEC_H265 ? kbps * 3 / 2 : kbps;
        if (effective < 1000) {
            return VideoQuality.Standard;
        } else if (effective < 1500) {
            return VideoQuality.HD;
        } else if (effective < 2500) {
            return VideoQuality.Super;
        }
        return VideoQuality.BlueRay;
    }
}
