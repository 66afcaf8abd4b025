/*
 * Tests the join handshake of YYChannelCoreImpl. A join needs both the channel signal,
 * IChannelLinkClient_onJoinChannelSuccess_EventArgs on RxBus, and the media flow state from
 * FlowChannelStatusObservable. ChannelLinkCoreStandIn.joinReply decides which event the signal
 * side posts, and YLKLive.joinResultCode decides the flow result. tearDown restores both and sets
 * the flow back to LEAVED.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl

import android.os.Looper
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelStatusObservable
import com.yy.yylivekit.YLKLive
import com.yymobile.core.CoreError
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.channel.ChannelLinkCoreStandIn
import com.yymobile.core.channel.ChannelLinkCoreStandIn.JoinReply
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The join handshake: a join succeeds only once both the signal and the media flow have joined. */
@RunWith(RobolectricTestRunner::class)
class YYChannelCoreImplTest {

    private val core = YYChannelCoreImpl()
    private val info = ChannelInfo().apply { topSid = 1; subSid = 2 }

    @After
    fun tearDown() {
        ChannelLinkCoreStandIn.reset()
        YLKLive.joinResultCode = 0
        FlowChannelStatusObservable.getInstance().setState(FlowChannelState.LEAVED)
    }

    /**
     * firstOrError makes the test observer end after the first value or with an error.
     */
    private fun join() = core.joinChannel(1, 2).firstOrError().test()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The media flow answers before the channel server's signal does. */
    private fun flowThenSignal(flow: FlowChannelState) = join().also {
        FlowChannelStatusObservable.getInstance().setState(flow)
        // The flow state alone neither emits nor fails the join.
        it.assertNoValues().assertNoErrors()
        RxBus.getDefault().post(IChannelLinkClient_onJoinChannelSuccess_EventArgs(info))
    }

    @Test
    fun signalFirstWaitsForTheFlowAndSoDoesTheNextJoin() {
        // Run twice to show that, after leaveChannel, a second join again waits for the flow.
        repeat(2) {
            val joining = join()
            // Before the main looper runs the flow has not answered, so nothing is emitted yet.
            joining.assertNoValues()
            idle()
            joining.assertValue { it.topSid == 1L && it.subSid == 2L }
            core.leaveChannel()
        }
    }

    @Test
    fun flowFirstEmitsOnTheSignal() {
        ChannelLinkCoreStandIn.joinReply = JoinReply.NONE
        flowThenSignal(FlowChannelState.JOIN_SUCCESS).assertValue(info)
    }

    @Test
    fun flowFailureFailsTheJoinWhicheverComesFirst() {
        YLKLive.joinResultCode = 1
        // joinResultCode 1 fails the flow, and the join errors with IllegalStateException.
        join().also { idle() }.assertError(IllegalStateException::class.java)
        core.leaveChannel()
        ChannelLinkCoreStandIn.joinReply = JoinReply.NONE
        // A JOIN_FAILED flow fails the join even when the signal then reports success.
        flowThenSignal(FlowChannelState.JOIN_FAILED).assertError(IllegalStateException::class.java)
    }

    @Test
    fun eachErrorEventFailsTheJoin() {
        val error = CoreError(3, "refused")
        ChannelLinkCoreStandIn.joinError = error
        for (reply in listOf(JoinReply.ERROR, JoinReply.TIMEOUT, JoinReply.NO_CHANNEL)) {
            ChannelLinkCoreStandIn.joinReply = reply
            // ERROR, TIMEOUT and NO_CHANNEL each fail with a JoinChannelError holding the same
            // CoreError and the joined channel info, topSid 1.
            join().assertError { it is YYChannelCoreImpl.JoinChannelError && it.mError === error && it.mChannelInfo!!.topSid == 1L }
        }
        for (reply in listOf(JoinReply.KICK_OFF_RES, JoinReply.KICK_OFF_NOTIFY)) {
            ChannelLinkCoreStandIn.joinReply = reply
            // Both kick-off replies fail with an error equal to MultiKickOffError(1).
            join().assertError(YYChannelCoreImpl.MultiKickOffError(1))
        }
    }
}
