/*
 * Logs a fixed multi-kick-off response message for any Throwable it receives, then fails the join
 * stream.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl

import com.yy.mobile.util.log.MLog
import com.yymobile.core.channel.ChannelInfo
import io.reactivex.FlowableEmitter
import io.reactivex.functions.Consumer

internal class MultiKickOffResLogConsumer(
    private val emitter: FlowableEmitter<ChannelInfo>
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        MLog.error(
            YYChannelCoreImpl.TAG,
            "joinChannel exception: MultiKickOffResEventArgs"
        )
        // A JoinChannelError with both fields null, not a MultiKickOffError, so no sid reaches the
        // subscriber.
        emitter.onError(
            YYChannelCoreImpl.JoinChannelError(
                null, null
            )
        )
    }
}
