/*
 * Holds one set of encoding and capture parameters (bitrate, frame rate, capture size, minimum
 * bitrate, broadcast frame count, encoding mode) that Gson fills from the JSON keys named in
 * @SerializedName. Every field defaults to 0 when its key is absent, and toString lists all seven
 * values.
 */
package com.yy.mobile.pluginstartlive.media.liveparam.entity

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

/**
 * @description: 动态参数实体类
 */
@DontProguardClass
class BaseParamConfig {
    /**
     * 编码码率
     */
    @SerializedName("bitrate")
    var bitrate = 0

    /**
     * 编码帧率
     */
    @SerializedName("framerate")
    var framerate = 0

    /**
     * 采集高度
     */
    @SerializedName("height")
    var height = 0

    /**
     * 最小码率
     */
    @SerializedName("minBitrate")
    var minBitrate = 0

    /**
     * 采集宽度
     */
    @SerializedName("width")
    var width = 0

    /**
     * 打开摄像头广播帧数目
     */
    @SerializedName("broadnum")
    var broadnum = 0

    /**
     * 编码方式
     */
    @SerializedName("model")
    var model = 0

    override fun toString(): String {
        return "BaseParamConfig(bitrate=$bitrate, framerate=$framerate, height=$height, minBitrate=$minBitrate, width=$width, broadnum=$broadnum, model=$model)"
    }

}
