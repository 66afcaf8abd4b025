/*
 * Turns a no-channel event into a failure of the join stream, wrapping the event's channel info
 * and error in a JoinChannelError, the same error type that join-error events produce.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl

import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs
import com.yymobile.core.channel.ChannelInfo
import io.reactivex.FlowableEmitter
import io.reactivex.functions.Consumer

internal class NoChannelConsumer(
        private val emitter: FlowableEmitter<ChannelInfo>
) : Consumer<IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs> {
    override fun accept(evt: IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs) {
        emitter.onError(
                YYChannelCoreImpl.JoinChannelError(
                    evt.channelInfo,
                    evt.error
            ))
    }
}
