/*
 * Drives an anchor's broadcast start and stop. startLive checks the channel through the auth core,
 * records the anchor info, joins the channel, stores its ids, queries transcode mic parameters and
 * then publishes. Publish state moves from Pending to Publishing, and a completed publish starts a
 * once-per-second counter on duration. Errors other than MPAuthError clear the anchor info, stop
 * the live, leave the channel and set Idle. stopLive ends cross connection and publishing,
 * optionally leaves the auth channel, sets Idle and stops the counter.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore
import com.yy.mobile.pluginstartlive.media.liveparam.LiveParamManager
import com.yy.mobile.pluginstartlive.startlivecore.AnchorInfo
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.pluginstartlive.startlivecore.IChannelCore
import com.yy.mobile.pluginstartlive.startlivecore.ObservableChannel
import com.yy.mobile.pluginstartlive.startlivecore.PreviewInfo
import com.yy.mobile.pluginstartlive.startlivecore.PublisherState
import com.yy.mobile.pluginstartlive.startlivecore.PublisherState.InnerState
import com.yy.mobile.pluginstartlive.startlivecore.auth.IMPAuthCore
import com.yy.mobile.pluginstartlive.startlivecore.auth.MPAuthError
import com.yy.mobile.pluginstartlive.startlivecore.getCore
import com.yy.mobile.pluginstartlive.startlivecore.livekit.ILiveKitPublishCore
import com.yy.mobile.util.log.MLog
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

@DartsRegister(dependent = IAnchorLiveCore::class)
class AnchorLiveCoreImpl: IAnchorLiveCore {
    /**
     * Set in startLive once the channel check succeeds and cleared only by non-auth start errors;
     * stopLive leaves it in place.
     */
    override var currentAnchorInfo: AnchorInfo? = null
    override val observableChannel = ObservableChannel()
    /**
     * Handle of the per-second timer; it is disposed before a new one starts and in stopLive, so
     * ticks stop.
     */
    private var durationDisposable: Disposable? = null
    /**
     * Seconds elapsed since publishing completed; as a BehaviorSubject, new subscribers get the
     * latest count.
     */
    override val duration = BehaviorSubject.create<Long>()
    private val publisherState = PublisherState()

    override fun setPublishState(state: PublisherState.InnerState) {
        publisherState.setState(state)
    }
    override fun getPublishState() = publisherState.getState()
    override val observablePublisherState get() = publisherState

    /**
     * Nothing runs until the returned Completable is subscribed; a missing auth core fails at once
     * with a plain error.
     */
    override fun startLive(previewInfo: PreviewInfo): Completable {
        val mpAuthCore = getCore(IMPAuthCore::class.java)
        if (mpAuthCore != null) {
            return mpAuthCore.onCheckChannel(previewInfo).flatMap {
                val topSid = it.topcid
                // 没有子频道或顶级频道无效时使用顶级频道
                val subSid = if (it.subcid == 0 || topSid == -1) topSid else it.subcid
                val anchorUid = LoginUtil.getUid()
                val realAuthChannel = it.actid
                // Example: topcid 100 and subcid 0 give topSid 100 and subSid 100; topcid 100 and
                // subcid 205 keep subSid 205.
                currentAnchorInfo = AnchorInfo(anchorUid, topSid.toLong(), subSid.toLong(), realAuthChannel)
                getCore(IChannelCore::class.java)?.run {
                    // Only the first emitted channel result is used; if IChannelCore is missing
                    // the mapper returns null, which RxJava turns into a NullPointerException.
                    return@flatMap joinChannel(topSid.toLong(), subSid.toLong()).firstOrError()
                }
            }?.flatMapCompletable {
                observableChannel.sid = it.topSid
                observableChannel.ssid = it.subSid
                LiveParamManager.queryTransCodeMicParam()
                startPublish(it.topSid, it.subSid)
            }?.doOnError { t -> onStartLiveError(t) }
                ?: Completable.error(Throwable("get core is null"))
        } else {
            return Completable.error(Throwable("get core is null"))
        }
    }


    private fun startPublish(sid: Long, ssid: Long): Completable {
        MLog.info(TAG, "startLive sid:$sid, ssid:$ssid")

        // A repeat start while already publishing completes at once without calling publish again.
        if (publisherState.getState() == InnerState.Publishing) {
            MLog.info(TAG, "startLive: is publishing return")
            return Completable.complete()
        }

        // Pending marks the attempt in flight; it becomes Publishing on completion or Idle on
        // error.
        publisherState.setState(InnerState.Pending)

        return getCore(ILiveKitPublishCore::class.java)?.run {
            publish()
                .doOnError { t ->
                    onStartLiveError(t)
                }
                ?.doOnComplete {
                    onStartLiveComplete()
                }
        } ?: Completable.error(Throwable("get core is null"))
    }

    override fun stopLive(leaveAuthChannel: Boolean) {
        MLog.info(TAG, "stopLive, leaveAuthChannel:$leaveAuthChannel")

        getCore(ILianmaiCore::class.java)?.stopCross()
        getCore(ILiveKitPublishCore::class.java)?.stopPublish()

        // Leaving the auth channel is fire-and-forget: the subscription is not kept, and its
        // outcome is only logged.
        if (leaveAuthChannel) {
            getCore(IMPAuthCore::class.java)?.run {
                onLeaveChannel().subscribe({
                    MLog.info(TAG, "鉴权退频道成功:rsp: " + it.result + ", " + it.reason)
                }, {
                    MLog.error(TAG, "鉴权退频道失败:", it)
                })
            }
        }

        setPublishState(InnerState.Idle)
        durationDisposable?.dispose()
    }

    private fun onStartLiveError(error: Throwable) {
        // Auth failures skip all teardown, so the anchor info and publish state are left as they
        // were.
        if (error is MPAuthError) {
            return
        }

        MLog.info(TAG, "doOnError, error:$error, msg:${error.message}")
        currentAnchorInfo = null

        // stopLive stops the counter and sets Idle; leaving the joined channel is done separately
        // here.
        stopLive()
        getCore(IChannelCore::class.java)?.leaveChannel()

        setPublishState(InnerState.Idle)
    }

    private fun onStartLiveComplete() {
        MLog.info("LiveKitPublishImpl", "doOnComplete")

        setPublishState(InnerState.Publishing)

        // The count restarts at 0 on each successful publish; the old timer is disposed first, so
        // two never tick at once.
        duration.onNext(0)
        durationDisposable?.dispose()
        durationDisposable = AndroidSchedulers.mainThread().schedulePeriodicallyDirect({
            // The value is non-null because 0 was emitted just before; for example, after three
            // ticks it is 3.
            duration.onNext(duration.value!! + 1)
        }, 1000, 1000, TimeUnit.MILLISECONDS)
    }

    companion object {
        internal const val TAG = "AnchorLiveCoreImpl"
    }
}
