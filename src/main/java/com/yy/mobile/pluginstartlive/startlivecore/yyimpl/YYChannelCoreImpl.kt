/*
 * Joins a live channel as a Flowable that emits channel info once both the signalling join and the
 * flow-channel join have succeeded. JoinChannelOnSubscribe receives this core,
 * listenFlowChannelState tracks flow status in mFlowChannelState, and the signal-success consumer
 * stores mChannelInfo, so whichever side finishes second emits. Cancel, completion or error runs a
 * cleanup that unsubscribes the flow observer and clears the join's disposables.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.pluginstartlive.startlivecore.IChannelCore
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelStatusObservable
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.Observer
import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreError
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.channel.ChannelState
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * The onClear function of one join: unregisters the flow observer and the join's bus subscriptions.
 */
internal typealias JoinChannelClearer = () -> Unit

/**
 * 直播频道实现类加入频道，维护频道相关内容
 */
@DartsRegister(dependent = IChannelCore::class)
class YYChannelCoreImpl : IChannelCore {

    /**
     * Holds a single flow-status observer; unListenFlowChannelState unsubscribes whatever is
     * stored here.
     */
    private var flowChannelObserver: Observer? = null
    /**
     * Taken when a join starts listening and then written by the flow-status observer; read by
     * JoinSuccessSignalConsumer to decide whether the signal success can be emitted yet.
     */
    @Volatile var mFlowChannelState = FlowChannelState.LEAVED
        /**
         * Only this class writes the state; the join consumers just read it.
         */
        private set
    /**
     * 当前频道信息
     */
    @Volatile
    var mChannelInfo: ChannelInfo? = null

    override fun joinChannel(sid: Long, ssid: Long): Flowable<ChannelInfo> {
        val compositeDisposable = CompositeDisposable()
        // Runs on cancel, completion and error; clearing the CompositeDisposable disposes
        // everything added to it but leaves it usable.
        val onClear = {
            unListenFlowChannelState()
            compositeDisposable.clear()
        }
        val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        // When already in a channel, the current info is returned at once, with no flow listening,
        // no cleanup hook and no timeout.
        if (channelLinkCore.getChannelState() == ChannelState.In_Channel) {
            return Flowable.just(channelLinkCore.getCurrentChannelInfo())
        }
        // BUFFER holds emitted items until downstream requests them. The timeout sits after the
        // doOn hooks, so if three seconds pass without an item it cancels upstream, which runs
        // onClear through doOnCancel, and sends a TimeoutException downstream.
        return Flowable.create(JoinChannelOnSubscribe(this,
                compositeDisposable, sid, ssid), BackpressureStrategy.BUFFER)
                .doOnCancel { onClear() }
                .doOnComplete { onClear() }
                .doOnError { onClear() }
                .timeout(3L, TimeUnit.SECONDS)
    }

    override fun leaveChannel() {
        // Cleared first so a flow observer that is still subscribed has no channel info to emit.
        mChannelInfo = null
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
    }

    internal fun listenFlowChannelState(emitter: FlowableEmitter<ChannelInfo>) {
        flowChannelObserver = object : Observer {
            override fun onChange(key: String) {
                if ("FlowChannelStatusObservable" == key) {
                    mFlowChannelState = FlowChannelStatusObservable.getInstance().state
                    val channelInfo = mChannelInfo
                    // A null mChannelInfo means the signal side has not succeeded yet, so only the
                    // state is recorded and JoinSuccessSignalConsumer emits later. Flow states
                    // other than success or failure emit nothing.
                    if (channelInfo != null && !emitter.isCancelled) {
                        if (FlowChannelState.JOIN_SUCCESS == mFlowChannelState) {
                            MLog.info(TAG, "emit channelInfo on flow join success")
                            emitter.onNext(channelInfo)
                        } else if (FlowChannelState.JOIN_FAILED == mFlowChannelState) {
                            MLog.error(TAG, "emit error on flow join fail but signal join success")
                            emitter.onError(IllegalStateException("flow join fail but signal join success"))
                        }
                    }
                }
            }
        }
        // Set before subscribing so a signal success that arrives before any status change still
        // sees the current flow state.
        mFlowChannelState = FlowChannelStatusObservable.getInstance().state
        FlowChannelStatusObservable.getInstance().subscribe(flowChannelObserver)
    }

    internal fun unListenFlowChannelState() {
        FlowChannelStatusObservable.getInstance().unSubscribe(flowChannelObserver)
    }

    /**
     * 加入频道失败的错误
     */
    class JoinChannelError(val mChannelInfo: ChannelInfo?, val mError: CoreError?) : Throwable(mError?.message)

    /**
     * As a data class, two errors with the same sid compare equal.
     */
    data class MultiKickOffError(val sid: Long) : Throwable("您在其他端已进入频道")

    companion object {
        /**
         * This log tag is shared by every consumer in the package.
         */
        const val TAG = "YYChannelCoreImpl"
    }
}
