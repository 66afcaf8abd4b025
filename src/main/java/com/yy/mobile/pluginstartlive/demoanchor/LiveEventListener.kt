/*
 * Reacts to channel join results for the anchor activity. On success it pushes metadata, applies
 * the chosen quality, registers transfer info and starts publishing. On failure it leaves the
 * session, resets the publisher state to Idle and shows the error details in a long toast.
 * Everything goes through the activity's fields, so its publisher and session manager must be set
 * before these callbacks fire, or the non-null assertions throw.
 */
package com.yy.mobile.pluginstartlive.demoanchor

import android.widget.Toast
import com.yy.IMediaVideoSDK
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.startlivecore.PublisherState
import com.yy.yylivekit.YLKLive
import com.yy.yylivekit.model.Channel
import com.yy.yylivekit.model.LiveEventHandler
import com.yy.yylivekit.model.TransferInfo

class LiveEventListener(
    private val activity: MobileLiveActivity
) : LiveEventHandler {
    override fun onJoinSuccess(channel: Channel) {
        activity.setExtraMetaData()
        activity.setYYChannelMetaData()
        // Quality is switched before publishing starts, so the stream begins at the selected
        // quality.
        activity.publisher!!.switchQuality(activity.videoQuality)
        activity.publisher!!.registerTransferInfo(TransferInfo(YLKLive.instance().uid, YLKLive.instance().channel, 0))
        activity.publisher!!.startPublish()
        // 推流时切换视频广播组
        IMediaVideoSDK.instance().media.changeVideoBroadCastGroup(StaticInfo.appid, StaticInfo.appid)
    }

    override fun onJoinFailed(code: Int, msg: String) {
        activity.liveSessionManager!!.leave()

        activity.publisherState.setState(PublisherState.InnerState.Idle)
        val message =
            "进频道失败\n code = $code\n message = $msg\n uid = ${LoginUtil.getUid()}\n cid = ${activity.topCid}/${activity.subCid}"
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    override fun onLeave() {}
}
