/*
 * Maps each of four video quality levels to its Chinese display label. Any other level is absent,
 * so a lookup returns null.
 */
package com.yy.mobile.pluginstartlive.demoanchor

import com.yy.yylivekit.model.VideoQuality

internal class VideoQualityTextMap : HashMap<VideoQuality, String>() {
    init {
        super.put(VideoQuality.Standard, "标清")
        super.put(VideoQuality.HD, "高清")
        super.put(VideoQuality.Super, "超清")
        super.put(VideoQuality.BlueRay, "蓝光")
    }
}
