/*
 * Acts as the source of a Flowable that joins a channel and reports the outcome as ChannelInfo. On
 * subscription it links the emitter to the channel core's state flow. It then subscribes to six
 * event types: join success, join error, join timeout, no channel, and two multi-kick-off events.
 * Only after that does it send the join request for sid and ssid. Each subscription gets the same
 * emitter, so every outcome reaches the subscriber through it. All six disposables go into the
 * shared CompositeDisposable, so they can be disposed together.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl

import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelError_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs
import com.yy.mobile.sdkwrapper.yylive.event.MultiKickOffNotifyEventArgs
import com.yy.mobile.sdkwrapper.yylive.event.MultiKickOffResEventArgs
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.LiveRxBus
import com.yymobile.core.channel.ChannelInfo
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.disposables.CompositeDisposable

internal class JoinChannelOnSubscribe(
        val channelCore: YYChannelCoreImpl,
        private val compositeDisposable: CompositeDisposable,
        private val sid: Long,
        private val ssid: Long
) : FlowableOnSubscribe<ChannelInfo> {
    override fun subscribe(emitter: FlowableEmitter<ChannelInfo>) {
        // This happens first, so the emitter is tied to the core's channel state before any event
        // handler or join request runs.
        channelCore.listenFlowChannelState(emitter)
        // Each event type gets one result consumer and a separate error consumer, both writing to
        // the same emitter; JoinSuccessSignalConsumer also receives this object, which gives it
        // access to the public channelCore.
        compositeDisposable.addAll(
                RxBus.getDefault().register(
                        IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java
                ).subscribe(
                        JoinSuccessSignalConsumer(this, emitter),
                        JoinSuccessErrorLogConsumer(emitter)
                ),
                RxBus.getDefault().register(
                        IChannelLinkClient_onRequestJoinChannelError_EventArgs::class.java
                ).subscribe(
                        JoinErrorConsumer(emitter),
                        JoinErrorLogConsumer(emitter)
                ),
                RxBus.getDefault().register(
                        IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs::class.java
                ).subscribe(
                        JoinTimeoutConsumer(emitter),
                        JoinTimeoutLogConsumer(emitter)
                ),
                RxBus.getDefault().register(
                        IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs::class.java
                ).subscribe(
                        NoChannelConsumer(emitter),
                        NoChannelLogConsumer(emitter)
                ),
                LiveRxBus.getInstance().register(
                        MultiKickOffResEventArgs::class.java
                ).subscribe(
                        MultiKickOffResConsumer(emitter),
                        MultiKickOffResLogConsumer(emitter)
                ),
                LiveRxBus.getInstance().register(
                        MultiKickOffNotifyEventArgs::class.java
                ).subscribe(
                        MultiKickOffNotifyConsumer(emitter),
                        MultiKickOffNotifyLogConsumer(emitter)
                )
        )
        // The request goes out only after every listener is registered, so a reply raised during
        // or right after this call already has a handler.
        ICoreManagerBase.getChannelLinkCore().joinChannel(sid, ssid, "", null)
    }
}
