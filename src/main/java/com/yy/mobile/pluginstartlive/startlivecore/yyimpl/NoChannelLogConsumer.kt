/*
 * Logs a fixed no-channel message under the shared tag for any Throwable it receives, then fails
 * the join stream.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl

import com.yy.mobile.util.log.MLog
import com.yymobile.core.channel.ChannelInfo
import io.reactivex.FlowableEmitter
import io.reactivex.functions.Consumer

internal class NoChannelLogConsumer(
    private val emitter: FlowableEmitter<ChannelInfo>
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        MLog.error(
            YYChannelCoreImpl.TAG,
            "joinChannel exception: IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs"
        )
        // Both fields are null, so the resulting error has no message and does not carry the
        // received Throwable.
        emitter.onError(
            YYChannelCoreImpl.JoinChannelError(
                null, null
            )
        )
    }
}
