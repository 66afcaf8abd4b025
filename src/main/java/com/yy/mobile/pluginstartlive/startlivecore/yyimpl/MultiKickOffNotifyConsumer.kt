/*
 * Fails the join stream with a MultiKickOffError carrying the sid from a multi-kick-off notify
 * event, a type subscribers can tell apart from JoinChannelError.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl

import com.yy.mobile.sdkwrapper.yylive.event.MultiKickOffNotifyEventArgs
import com.yymobile.core.channel.ChannelInfo
import io.reactivex.FlowableEmitter
import io.reactivex.functions.Consumer

internal class MultiKickOffNotifyConsumer(
        private val emitter: FlowableEmitter<ChannelInfo>
) : Consumer<MultiKickOffNotifyEventArgs> {
    override fun accept(evt: MultiKickOffNotifyEventArgs) {
        emitter.onError(
            YYChannelCoreImpl.MultiKickOffError(
                evt.sid
            ))
    }
}
