/*
 * Read-only view over VideoParams: plain getters pass fields through, while the rate getters
 * divide by 1000 with integer truncation. getMediaConfigs packs those rates into a map keyed by
 * media config ids.
 */
package com.yy.mobile.pluginstartlive.media.liveparam

import com.yy.mediaframework.base.VideoEncoderType
import com.yy.mobile.util.log.MLog
import com.yy.yylivekit.anchor.VideoParams

class LiveParam(val videoParams: VideoParams) {
    fun width(): Int {
        return videoParams.width
    }

    fun height(): Int {
        return videoParams.height
    }

    /**
     * video bit rate ,unit bit
     */
    fun bitRate(): Int {
        return videoParams.codeRate
    }

    fun frameRate(): Int {
        return videoParams.frameRate
    }

    fun encoderType(): VideoEncoderType {
        return videoParams.encodeType
    }

    fun encoderParam(): String {
        return videoParams.encodeParam
    }

    /**
     * codeRate is in bits, so this gives kbit/s; 1500999 becomes 1500.
     */
    fun getVideoBitRate(): Int {
        return videoParams.codeRate / 1000
    }

    fun getMaxRate(): Int {
        return videoParams.maxrate / 1000
    }

    fun getCurRate(): Int {
        return videoParams.currate / 1000
    }

    override fun toString(): String {
        return "LiveParam(videoParams=$videoParams)"
    }

    fun getMediaConfigs(isLianmai: Boolean = false): MutableMap<Int, Int> {
        val mediaConfigs: MutableMap<Int, Int> = HashMap()
        // media config keys: 312 min bitrate, 311 max bitrate, 313 video bitrate, 314 flag
        mediaConfigs[312] = getCurRate()
        // In lianmai mode the max bitrate equals the min, e.g. currate 800000 gives 800 for both
        // keys; otherwise the max comes from maxrate.
        mediaConfigs[311] = if (isLianmai) getCurRate() else getMaxRate()
        mediaConfigs[313] = getVideoBitRate()
        mediaConfigs[314] = 1
        MLog.info("LiveKitPublishImpl", "getMediaConfigs, mediaConfigs:$mediaConfigs")
        return mediaConfigs
    }
}
