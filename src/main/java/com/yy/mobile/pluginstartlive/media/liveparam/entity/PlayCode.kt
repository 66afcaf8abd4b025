/*
 * Holds the two playback bitrate codes, hcode and vcode, as nullable strings that Gson reads from
 * keys of the same names.
 */
package com.yy.mobile.pluginstartlive.media.liveparam.entity

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

/**
 * @description: 播放码率配置
 */
@DontProguardClass
class PlayCode {
    @SerializedName("hcode")
    var hcode: String? = ""
    @SerializedName("vcode")
    var vcode: String? = ""

    override fun toString(): String {
        return "PlayCode(hcode=$hcode, vcode=$vcode)"
    }

}
