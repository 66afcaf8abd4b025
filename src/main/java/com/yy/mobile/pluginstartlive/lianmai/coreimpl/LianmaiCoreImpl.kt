/*
 * Implements cross-channel co-streaming by passing start and stop to one lazily built
 * TransLianmaiHelper, and works out the co-stream video layout from a fixed ratio and the
 * activity's resources.
 */
package com.yy.mobile.pluginstartlive.lianmai.coreimpl

import android.app.Activity

import com.gyf.immersionbar.ImmersionBar
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.pluginstartlive.R
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore
import com.yy.mobile.pluginstartlive.lianmai.core.LianmaiVideoLayoutData
import com.yy.mobile.uniondif.LiveKitAppidManager

/**
 * 连麦相关
 */
@DartsRegister(dependent = ILianmaiCore::class)
class LianmaiCoreImpl : ILianmaiCore {
    /**
     * Built on first access, so calling stopCross before any startCross still creates a helper.
     */
    private val transLianmaiHelper: TransLianmaiHelper by lazy {
        TransLianmaiHelper()
    }

    override fun startCross(crossUid: Long, sid: Long, ssid: Long) {
        transLianmaiHelper.startTransLianmai(TransferParams(
                crossUid,
                LiveKitAppidManager.getLiveKitAppid(),
                sid,
                ssid,
                -1))
    }

    override fun stopCross() {
        transLianmaiHelper.stopTransLianmai()
    }

    override fun getLianmaiScale(context: Activity): LianmaiVideoLayoutData {
        // scale is fixed at 4:3; marginTop adds the status bar height to the dimen value, e.g. a
        // 40px dimen plus a 60px bar gives 100.
        return LianmaiVideoLayoutData(
                scale = 4f / 3f,
                marginTop = context.resources.getDimension(
                        R.dimen.lianmai_video_margin_top).toInt() + ImmersionBar.getStatusBarHeight(context)
        )
    }
}
