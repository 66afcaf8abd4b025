/*
 * Sends start-live and stop-live requests through ICoreManagerBase.getEntCore() and turns each
 * response stream into a Single of its first reply. When starting, a reply with result 0 passes
 * through unchanged. Any other result is turned into an MPAuthError, so callers see a rejected
 * start as the Single's error rather than as a value.
 */
package com.yy.mobile.pluginstartlive.startlivecore.auth.impl

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.pluginstartlive.startlivecore.PreviewInfo
import com.yy.mobile.pluginstartlive.startlivecore.auth.AuthFailCode
import com.yy.mobile.pluginstartlive.startlivecore.auth.IMPAuthCore
import com.yy.mobile.pluginstartlive.startlivecore.auth.MPAuthError
import com.yymobile.core.ICoreManagerBase
import com.yy.mobile.util.log.MLog

import io.reactivex.Single

import protocol.server.nano.MeipaiVideoStartLive.StartLivingReq
import protocol.server.nano.MeipaiVideoStartLive.StartLivingRsp
import protocol.server.nano.MeipaiVideoStartLive.StopLivingReq
import protocol.server.nano.MeipaiVideoStartLive.StopLivingRsp

@DartsRegister(dependent = IMPAuthCore::class)
class MPAuthCoreImpl : IMPAuthCore{
    companion object{
        const val TAG = "MPAuthCoreImpl"
    }
    /**
     * Fills the request from the preview's conversation, cover path and popular label. local and
     * mpUid are fixed, and the terminal is always "android".
     */
    override fun onCheckChannel(previewCoverData: PreviewInfo): Single<StartLivingRsp> {
        val req = StartLivingReq()
        req.apply {
            title = previewCoverData.mConversation
            photo = previewCoverData.mCoverPath
            tag = previewCoverData.mPopularLabel
            local = ""
            this.mpUid = 0
            this.terminal = "android"
        }
        // firstOrError keeps only the first matching response. If the stream completes without
        // one, the Single fails with NoSuchElementException.
        return ICoreManagerBase.getEntCore().sendAsFlowable(StartLivingRsp::class.java, req)
                .firstOrError()
                .map {
                    MLog.info(TAG,"recive auth result,code:${it.result}, reason:${it.reason}, actId:${it.actid}, sid:${it.topcid}")
                    when (it.result) {
                        0 -> {
                            it
                        }
                        else -> {
                            val authFailCode = AuthFailCode.fromCode(it.result)
                            // Throwing inside map surfaces as the Single's error. For example,
                            // result 11015 becomes MPAuthError(AUTH_MP_ACCOUNT_IS_BANNED_MSG,
                            // reason, topcid, subcid).
                            throw MPAuthError(authFailCode, it.reason, it.topcid.toLong(), it.subcid.toLong())
                        }
                    }
                }
    }

    /**
     * Sends an empty stop request and returns the first reply without checking its result.
     */
    override fun onLeaveChannel(): Single<StopLivingRsp> {
        return ICoreManagerBase.getEntCore().sendAsFlowable(StopLivingRsp::class.java, StopLivingReq())
                .firstOrError()
    }

}
