/*
 * Fails the join stream with a MultiKickOffError carrying the sid from a multi-kick-off response
 * event, a type subscribers can tell apart from JoinChannelError.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl

import com.yy.mobile.sdkwrapper.yylive.event.MultiKickOffResEventArgs
import com.yymobile.core.channel.ChannelInfo
import io.reactivex.FlowableEmitter
import io.reactivex.functions.Consumer

internal class MultiKickOffResConsumer(
        private val emitter: FlowableEmitter<ChannelInfo>
) : Consumer<MultiKickOffResEventArgs> {
    override fun accept(evt: MultiKickOffResEventArgs) {
        emitter.onError(
            YYChannelCoreImpl.MultiKickOffError(
                evt.sid
            ))
    }
}
