/*
 * Reports whether the logged-in user is broadcasting by asking the anchor live core for its
 * current anchor info and treating any non-null value as live, in place of the inherited check.
 */
package com.yy.mobile.pluginstartlive.startlivecore.mobilelive

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.pluginstartlive.startlivecore.getCore
import com.yy.mobile.util.log.MLog
import com.yymobile.core.mobilelive.IMobileLiveCore
import com.yymobile.core.mobilelive.MobileLiveCoreImpl

/**
 * 替换IMobileLiveCore的实现, 根据当前主播信息判断是否在开播
 */
@DartsRegister(dependent = IMobileLiveCore::class)
class MeipaiMobileLiveCoreImpl : MobileLiveCoreImpl() {
    companion object {
        private const val TAG = "MeipaiMobileLiveCoreImpl"
    }

    override fun isLoginUserMobileLive(): Boolean {
        val anchorInfo = getCore(IAnchorLiveCore::class.java)?.currentAnchorInfo
        MLog.info(TAG, "isLoginUserMobileLive:$anchorInfo")
        // A missing anchor live core and missing anchor info both yield false.
        return anchorInfo != null
    }
}
