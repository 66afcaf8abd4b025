/*
 * Turns a join-error event into a failure of the join stream, passing the event's channel info and
 * error to a JoinChannelError so subscribers see both.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl

import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelError_EventArgs
import com.yymobile.core.channel.ChannelInfo
import io.reactivex.FlowableEmitter
import io.reactivex.functions.Consumer

internal class JoinErrorConsumer(
        private val emitter: FlowableEmitter<ChannelInfo>
) : Consumer<IChannelLinkClient_onRequestJoinChannelError_EventArgs> {
    override fun accept(evt: IChannelLinkClient_onRequestJoinChannelError_EventArgs) {
        // The error's message becomes the Throwable's message, so a null error gives a null
        // message.
        emitter.onError(
                YYChannelCoreImpl.JoinChannelError(
                    evt.channelInfo,
                    evt.error
            ))
    }
}
