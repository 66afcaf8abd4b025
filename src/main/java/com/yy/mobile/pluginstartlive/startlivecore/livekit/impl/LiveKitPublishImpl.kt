/*
 * Drives a video publish through the publisher in VideoPublishHolder and reports the first outcome
 * as a Completable. publish installs a fresh result listener, applies quality and live parameters,
 * then starts the push. Success completes the Completable, while a later failure is broadcast
 * through publishResultObservable instead. stopPublish clears the live parameters, the success
 * flag and the listener before stopping the publisher.
 */
package com.yy.mobile.pluginstartlive.startlivecore.livekit.impl

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.pluginstartlive.media.liveparam.LiveParamManager
import com.yy.mobile.pluginstartlive.media.publisher.VideoPublishHolder
import com.yy.mobile.pluginstartlive.media.publisher.listener.PublishResultListener
import com.yy.mobile.pluginstartlive.startlivecore.livekit.ILiveKitPublishCore
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality
import com.yy.mobile.util.log.MLog
import com.yy.yylivekit.YLKLive

import io.reactivex.Completable

@DartsRegister(dependent = ILiveKitPublishCore::class)
class LiveKitPublishImpl : ILiveKitPublishCore {

    companion object {
        const val TAG = "LiveKitPublishImpl"
    }

    /**
     * Kept so that the next publish or stopPublish can detach this listener from the publisher
     * before another one is added.
     */
    private var resultListener: PublishResultListener? = null
    /**
     * Set true on the first success of the current attempt. It decides whether a failure errors
     * the Completable or only notifies observers.
     */
    private var publishSuccess = false


    /**
     * Failure of a publish attempt, keeping the stream type and code from the callback. -1 for
     * both marks a failed synchronous start.
     */
    class PublishError(var streamType:Int, var code:Int, message: String): Throwable(message)


    private val publishObservable = ILiveKitPublishCore.ObservablePublish()

    override val publishResultObservable: ILiveKitPublishCore.ObservablePublish
        get() = publishObservable

    override fun publish(): Completable {
        return Completable.create { emitter ->
            val videoPublisher = VideoPublishHolder.videoPublisher
            // Without a publisher the Completable errors at once and nothing is configured.
            if (videoPublisher == null) {
                emitter.onError(IllegalStateException("null videoPublisher"))
                return@create
            }
            // Detaches the listener from any earlier publish so that its old emitter gets no
            // further callbacks.
            videoPublisher.removePublishResultListener(resultListener)
            resultListener = object : PublishResultListener {
                override fun onPublishSuccess() {
                    MLog.info(TAG, "publish: onPublishSuccess")
                    this@LiveKitPublishImpl.publishSuccess = true
                    publishObservable.success = true
                    emitter.onComplete()
                }

                override fun onPublishFail(streamType: Int, code: Int, message: String?) {
                    MLog.info(TAG, "publish: onPublishFail, streamType:$streamType, code:$code, msg:$message, publishSuccess:$publishSuccess")
                    // Only stream types 2 and -1 count as failures. Before any success they error
                    // the Completable: for example, onPublishFail(2, 5, null) gives
                    // PublishError(2, 5, "unknown message"). After a success they set the
                    // observable to false.
                    if (streamType == 2 || streamType == -1) {
                        //尚未推流成功时直接失败
                        if (!publishSuccess) {
                            emitter.onError(PublishError(streamType, code, message ?: "unknown message"))
                        } else {
                            //已推流成功则通知观察者失败
                            publishObservable.success = false
                        }
                    } else {
                        //其他流类型直接完成
                        emitter.onComplete()
                    }
                }

            }

            // HD is applied first as the fallback. It is replaced below only when the normal live
            // parameters carry video params.
            videoPublisher.switchQuality(VideoQuality.HD)

            videoPublisher.addPublishResultListener(resultListener)
            videoPublisher.enableDynamicCodeRate(true)

            val liveParam = LiveParamManager.getNormalLiveParam()
            val configs = liveParam?.getMediaConfigs()
            YLKLive.instance().setConfigs(0, configs)
            val videoParams = liveParam?.videoParams
            // The current normal parameters are recorded only when they include video params, and
            // stopPublish clears them again.
            if (videoParams != null) {
                LiveParamManager.currentNormalLiveParam = liveParam
                videoPublisher.switchQuality(videoParams)
            }

            // Reset just before startPublish, so any failure for this attempt is handled as a
            // pre-success failure.
            this.publishSuccess = false

            val publishRes = videoPublisher.startPublish()
            MLog.info(TAG, "publish: startPublish, publishRes:$publishRes")
            // A false return fails the Completable at once with stream type and code -1.
            if (!publishRes) {
                //同步调用直接推流失败
                emitter.onError(PublishError(-1, -1, "publish failed in sync call"))
            }
        }
    }

    /**
     * Clears the parameters and success flag even when no publisher exists. The listener is
     * detached before stopPublish is called on the publisher.
     */
    override fun stopPublish() {
        MLog.info(TAG, "stopPublish")
        LiveParamManager.currentNormalLiveParam = null
        publishSuccess = false
        val videoPublisher = VideoPublishHolder.videoPublisher
        if (videoPublisher != null) {
            videoPublisher.removePublishResultListener(resultListener)
            videoPublisher.stopPublish()
        }
    }

}
