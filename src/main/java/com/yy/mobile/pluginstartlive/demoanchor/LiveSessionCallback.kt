/*
 * Handles session-level channel events for the anchor activity. A successful session join starts a
 * PreparingFlow with the activity's quality and channel ids. Only when that flow succeeds does the
 * live instance join with the logged-in uid. A failure to prepare or to join returns the publisher
 * state to Idle with a toast, and a kick-out also tears down publishing first.
 */
package com.yy.mobile.pluginstartlive.demoanchor

import android.widget.Toast
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.startlivecore.PublisherState
import com.yy.yylivekit.YLKLive
import com.yy.yylivekit.model.Channel
import com.yy.yylivekit.model.TransferInfo

class LiveSessionCallback(private val activity: MobileLiveActivity) : LiveSessionManager.Callback {
    override fun onJoinChannelSuccess(topSid: Long, subSid: Long) {
        PreparingFlow(activity.videoQuality, Channel(activity.topCid, activity.subCid),
            object : PreparingFlow.Callback {
                override fun onPrepareSuccess(topcid: Long, subcid: Long) {
                    // Uses the ids handed back by the flow rather than the activity's own fields.
                    activity.live!!.join(LoginUtil.getUid(), topcid, subcid)
                }

                override fun onPrepareFailure(message: String) {
                    activity.publisherState.setState(PublisherState.InnerState.Idle)
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                }
            }).start()
    }

    /**
     * Tears down in this order: transfer info, then publishing, then the channel, then the state.
     * Both publisher and live must be non-null, or the assertions throw.
     */
    private fun abortPublish() {
        activity.publisher!!.unRegisterTransferInfo(
            TransferInfo(
                YLKLive.instance().uid, YLKLive.instance().channel, 0
            )
        )
        activity.publisher!!.stopPublish()
        activity.live!!.leave()
        activity.publisherState.setState(PublisherState.InnerState.Idle)
    }

    /**
     * Returns to Idle and shows a toast.
     */
    override fun onJoinChannelFailure(code: Int, reason: String) {
        activity.publisherState.setState(PublisherState.InnerState.Idle)
        val text = "进频道失败<" + code + ">: \n" + reason
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show()
    }

    override fun onKickOutFromChannel(code: Int, reason: String) {
        abortPublish()
        val text = "被踢出频道<" + code + ">: \n" + reason
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show()
    }
}
