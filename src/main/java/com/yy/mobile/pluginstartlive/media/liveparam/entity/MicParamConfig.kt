/*
 * Top-level dynamic parameter object built by Gson from JSON. It nests one H265LianMaiConfig,
 * three lists of BaseParamConfig under the keys "code", "mic1" and "mic2", and one PlayCode. Every
 * member is nullable and starts as null, so readers must handle absent keys. The JSON key
 * "265LianmaiConfig" differs from the property name, so it is only matched through its annotation.
 */
package com.yy.mobile.pluginstartlive.media.liveparam.entity

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

/**
 * @description: 动态参数类
 */
@DontProguardClass
class MicParamConfig {

    /**
     * 用户h265连麦配置
     */
    @SerializedName("265LianmaiConfig")
    var h265LianMaiConfig: H265LianMaiConfig? = null

    /**
     * 游戏切换时参数
     */
    @SerializedName("code")
    var codeList: List<BaseParamConfig>? = null

    /**
     * mic1 直播接口参数
     */
    @SerializedName("mic1")
    var mic1List: List<BaseParamConfig>? = null

    /**
     * mic2 直播接口参数
     */
    @SerializedName("mic2")
    var mic2List: List<BaseParamConfig>? = null

    /**
     * 播放码率
     */
    @SerializedName("playcode")
    var playCode: PlayCode? = null

    /**
     * The nested configs and list elements print through their own toString, so one log line shows
     * the whole tree.
     */
    override fun toString(): String {
        return "MicParamConfig(h265LianMaiConfig=$h265LianMaiConfig, codeList=$codeList, mic1List=$mic1List, mic2List=$mic2List, playCode=$playCode)"
    }

}
