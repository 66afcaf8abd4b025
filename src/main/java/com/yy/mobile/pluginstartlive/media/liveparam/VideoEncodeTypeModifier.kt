/*
 * Chooses the video encode type for normal live and link-mic uplink from the requested type, the
 * device's H.265 support and the server's H.265 link-mic config. modifyInLianMai reuses
 * modifyInNormalLive for its fallback path.
 */
package com.yy.mobile.pluginstartlive.media.liveparam

import com.yy.mediaframework.YYVideoCodec
import com.yy.mediaframework.base.VideoEncoderType
import com.yy.mobile.pluginstartlive.media.liveparam.entity.H265LianMaiConfig
import com.yy.mobile.util.log.MLog

/**
 * 根据S端下发的config来调整客户端的自主配置
 */
internal class VideoEncodeTypeModifier {
    /**
     * 正常直播时，设备不支持H.265则降为H.264
     */
    fun modifyInNormalLive(encodeType: VideoEncoderType): VideoEncoderType {
        var retType = encodeType
        // Only H.265 can be changed here; every other type is returned as given.
        if (encodeType == VideoEncoderType.HARD_ENCODER_H265 &&
                YYVideoCodec.getSupportH265() != YYVideoCodec.Support.SUPPORTED) {
            MLog.info(TAG, "modifyInNormalLive: do not support h265")
            retType = VideoEncoderType.HARD_ENCODER_H264
        }
        MLog.info(TAG, "modifyInNormalLive: $encodeType to $retType")
        return retType
    }

    /**
     * 连麦上行时
     * 1. VideoParams的encodeType能够编码H.265时，则传服务器当前的编码类型，
     * 否则默认使用编码H.264
     * 2. 是否编码H.265由设置中心全权负责
     */
    fun modifyInLianMai(encodeType: VideoEncoderType, h265LianMaiConfig: H265LianMaiConfig?): VideoEncoderType {
        MLog.info(TAG, "modifyInLianMai: encodeType:$encodeType, config:$h265LianMaiConfig")
        // H.265 survives link-mic only when all five conditions hold.
        if (h265LianMaiConfig != null &&
                h265LianMaiConfig.switchOn == 1 &&
                h265LianMaiConfig.encodeId == 220 &&
                encodeType == VideoEncoderType.HARD_ENCODER_H265 &&
                YYVideoCodec.getSupportH265() == YYVideoCodec.Support.SUPPORTED) {
            return VideoEncoderType.HARD_ENCODER_H265
        }
        // Example: H.265 requested, config switchOn 0, device supports H.265: modifyInNormalLive
        // keeps H.265, then the branch below forces H.264.
        val type = modifyInNormalLive(encodeType)
        val finalEncodeType = if (type == VideoEncoderType.HARD_ENCODER_H265) {
            VideoEncoderType.HARD_ENCODER_H264
        } else {
            type
        }
        MLog.info(TAG, "modifyInLianMai: result:$finalEncodeType")
        return finalEncodeType
    }

    companion object {
        const val TAG = "VideoEncodeTypeModifier"
    }
}
