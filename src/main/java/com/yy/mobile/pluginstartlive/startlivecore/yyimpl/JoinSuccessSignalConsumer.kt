/*
 * Records the signal-side join success on the channel core and emits the channel info only if the
 * flow side already reached JOIN_SUCCESS, or fails the stream if flow already failed. In any other
 * flow state nothing is emitted here; the flow-status observer in YYChannelCoreImpl emits later,
 * because it reads the mChannelInfo stored here.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl

import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState
import com.yy.mobile.util.log.MLog
import com.yymobile.core.channel.ChannelInfo
import io.reactivex.FlowableEmitter
import io.reactivex.functions.Consumer

internal class JoinSuccessSignalConsumer(
        private val onSubscribe: JoinChannelOnSubscribe,
        private val emitter: FlowableEmitter<ChannelInfo>
) : Consumer<IChannelLinkClient_onJoinChannelSuccess_EventArgs> {
    override fun accept(evt: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        // Stored before the state checks so a flow change arriving afterwards still finds the
        // info.
        onSubscribe.channelCore.mChannelInfo = evt.info
        if (FlowChannelState.JOIN_SUCCESS == onSubscribe.channelCore.mFlowChannelState) {
            MLog.info(YYChannelCoreImpl.TAG, "emit channelInfo on signal join success")
            emitter.onNext(evt.info)
        } else if (FlowChannelState.JOIN_FAILED == onSubscribe.channelCore.mFlowChannelState) {
            MLog.error(YYChannelCoreImpl.TAG, "emit error on signal join success but flow join fail")
            emitter.onError(IllegalStateException("signal join success but flow join fail"))
        }
    }
}
