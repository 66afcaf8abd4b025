/*
 * Carries the H.265 连麦 settings parsed by Gson: an encoding format ID, an encoding parameter
 * string, and an on/off switch kept as an Int rather than a Boolean. encodeParam is nullable
 * because an explicit JSON null overrides the empty default.
 */
package com.yy.mobile.pluginstartlive.media.liveparam.entity

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

/**
 * @description: 用户h265连麦配置
 */
@DontProguardClass
class H265LianMaiConfig {
    /**
     * 编码格式的ID
     */
    @SerializedName("encode_id")
    var encodeId = 0

    /**
     * 编码参数
     */
    @SerializedName("encode_param")
    var encodeParam: String? = ""

    /**
     * 控制h265连麦开关
     */
    @SerializedName("on")
    var switchOn = 0

    override fun toString(): String {
        return "H265LianMaiConfig(encodeId=$encodeId, encodeParam='$encodeParam', switchOn=$switchOn)"
    }

}
