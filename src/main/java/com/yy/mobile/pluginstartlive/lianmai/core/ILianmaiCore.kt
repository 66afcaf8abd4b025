package com.yy.mobile.pluginstartlive.lianmai.core

import android.app.Activity

/**
 * Entry point for cross-channel co-hosting and for placing the co-host video.
 */
interface ILianmaiCore {
    /**
     *  开启跨频道
     *  @param crossUid 跨频道对方的uid
     *  @param sid 频道id
     *  @param ssid 子频道id
     */
    fun startCross(crossUid: Long, sid: Long, ssid: Long)

    /**
     * 取消跨频道
     */
    fun stopCross()

    /**
     * 获取连麦的缩放比例
     * @param context 当前直播间的activity
     * @return 获取连麦的缩放比例
     */
    fun getLianmaiScale(context: Activity): LianmaiVideoLayoutData
}
