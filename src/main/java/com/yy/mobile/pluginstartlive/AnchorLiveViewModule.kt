/*
 * Runs an anchor's live session as a ViewModel. On construction it initializes the video filter
 * core, listens for stop-live and punish broadcasts and for publish results, and syncs login
 * state. Every path that ends the live goes through onLiveEnd. It stops the live, waits up to one
 * second for a camera screenshot, then sets the scene to LiveEnd on the main thread, with or
 * without the bitmap. Subscriptions share one CompositeDisposable, and the publish observer is
 * kept so onCleared can remove it, clear the anchor info and leave the channel.
 */
package com.yy.mobile.pluginstartlive

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.graphics.Bitmap
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.view.View

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.exitinterceptor.ExitInterceptor
import com.yy.mobile.pluginstartlive.media.camera.CameraPreviewInstance
import com.yy.mobile.pluginstartlive.media.camera.ScreenShotCallback
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.pluginstartlive.startlivecore.IChannelCore
import com.yy.mobile.pluginstartlive.startlivecore.IVideoFilterCore
import com.yy.mobile.pluginstartlive.startlivecore.getCore
import com.yy.mobile.pluginstartlive.startlivecore.livekit.ILiveKitPublishCore
import com.yy.mobile.pluginstartlive.template.Scene
import com.yy.mobile.ui.BaseLiveViewModule
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.Observer
import java.util.concurrent.TimeUnit

import protocol.server.nano.MeipaiVideoStartLive

/**
 * 主播直播ViewModel
 */
class AnchorLiveViewModule : BaseLiveViewModule() {
    override val TAG = "AnchorLiveViewModule"

    /**
     * Holds both broadcast subscriptions and any pending screenshot wait. It is declared above
     * init, so it already exists when init adds to it, because Kotlin runs initializers in
     * declaration order.
     */
    private var mCompositeDisposable = CompositeDisposable()

    /**
     * Kept as a field so onCleared can pass the same instance to deleteObserver.
     */
    private var mPublishObserver: Observer? = null

    /**
     * 拦截退出行为
     */
    var mExitInterceptors: List<ExitInterceptor> = arrayListOf()

    /**
     * These registrations start as soon as the view model is created, so broadcasts are heard even
     * before any UI observes it.
     */
    init {
        ICoreManagerBase.getCore(IVideoFilterCore::class.java).init()
        registerLiveEnd()
        registerPublishResult()
        registerLivePunish()
        LoginUtil.synchronizeUnionLoginState()
    }

    /**场景*/
    val scene by lazy(AnchorSceneLiveDataFactory)
    /**当前行为*/
    val curBehave by lazy { MutableLiveData<SceneBehave>().apply { value = SceneBehave.NORMAL } }
    /**通用背景组件**/
    val backgroundView by lazy {
        // Null means no background view has been supplied.
        MutableLiveData<View?>().apply { value = null }
    }
    /**关播原因通知，用于开播过程中结束直播*/
    val punishNotify by lazy {
        MutableLiveData<String?>().apply { value = null }
    }
    //直播预览view被点击
    val previewClicked by lazy {
        MutableLiveData<Unit?>().apply { value = null }
    }
    //直播截图
    var screenShot:Bitmap? = null
    //直播end的原因
    var endLiveReason:String? = null


    override fun onCleared() {
        //处理当前主播信息
        getCore(IAnchorLiveCore::class.java)?.apply { currentAnchorInfo = null }
        // Nothing to remove if registerPublishResult never created the observer.
        mPublishObserver?.let {
            MLog.info(TAG, "onCleared: remove observer:$it")
            getCore(ILiveKitPublishCore::class.java)?.let { core ->
                //取消注册推流是否成功通知
                core.publishResultObservable.deleteObserver(it)
            }
        }
        // Clearing disposes the broadcast streams and any screenshot wait, so none of them can
        // call onLiveEnd after teardown.
        mCompositeDisposable.clear()
        //离开频道处理
        getCore(IChannelCore::class.java)?.leaveChannel()
        super.onCleared()
    }

    /**
     * 处理直播结束
     * leaveAuthChannel 是否leaveAuthInfo
     */
    fun onLiveEnd(leaveAuthChannel: Boolean = true) {
        MLog.info(TAG,"onLiveEnd: leaveAuthChannel:$leaveAuthChannel")
        // The success and error branches both call this, so the scene always reaches LiveEnd.
        val changeToLiveEndMode: (Bitmap?) -> Unit = {
            screenShot = it
            scene.value = Scene.LiveEnd
        }
        getCore(IAnchorLiveCore::class.java)?.stopLive(leaveAuthChannel)
        // If the camera has not answered within one second, timeout signals an error and the error
        // branch switches scene with a null screenshot.
        mCompositeDisposable.add(
            getScreenShot().timeout(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        MLog.info(TAG,"getScreenShot: complete")
                        changeToLiveEndMode(it)
                    }, {
                        MLog.error(TAG,"getScreenShot error: ", it)
                        changeToLiveEndMode(null)
                    })
        )
    }

    private fun registerPublishResult() {
        // Reusing one instance matters because java.util.Observable ignores adding the same
        // observer twice, so repeated calls register it only once.
        if(mPublishObserver == null){
            mPublishObserver = Observer { _, arg ->
                MLog.info(TAG,"registerPublishResult $arg")
                // The argument is untyped. Only a Boolean false ends the live; true, null or any
                // other value is only logged.
                if (arg == false) {
                    onLiveEnd()
                }
            }
        }
        MLog.info(TAG,"registerPublishResult: add observer:$mPublishObserver")
        getCore(ILiveKitPublishCore::class.java)?.let {
            it.publishResultObservable.addObserver(mPublishObserver)
        }

    }

    /**
     * 注册开播失败通知
     */
    private fun registerLiveEnd() {
        MLog.info(this,"registerLiveEnd")
        mCompositeDisposable.add(
                ICoreManagerBase.getEntCore().registerBroadcast(MeipaiVideoStartLive.StopLivingRsp::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // A zero result leaves any earlier reason in place.
                            if (it.result != 0){
                                endLiveReason = it.reason
                            }
                            MLog.info(TAG,"registerLiveEnd: result:${it.result}, reason:${it.reason}, actid:${it.actid}")
                            // Ends the live only for the current anchor's actid. Broadcasts for
                            // other actids are logged and ignored.
                            if (it.actid == getCore(IAnchorLiveCore::class.java)?.currentAnchorInfo?.actid) {
                                // False keeps the auth channel when the server has already stopped
                                // the live.
                                onLiveEnd(false)
                            }
                        }, {
                            // A failed broadcast stream is treated as the end of the live.
                            MLog.error(TAG,"registerLiveEnd error: ", it)
                            onLiveEnd(false)
                        })
        )
    }

    /**
     * 注册直播处罚通知
     */
    private fun registerLivePunish() {
        MLog.info(this,"registerLivePunish")
        mCompositeDisposable.add(
                ICoreManagerBase.getEntCore().registerBroadcast(MeipaiVideoStartLive.PopWinNotify::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Each popup message is pushed to observers, which decide how to end
                            // the live.
                            punishNotify.value = it.msg
                        }, {
                            MLog.error(TAG,"registerLivePunish error: ", it)
                            onLiveEnd(false)
                        })
        )
    }

    private fun getScreenShot() = Single.create<Bitmap>{
        // With no current camera the emitter never signals, and the one-second timeout in
        // onLiveEnd turns that into the null-screenshot path.
        CameraPreviewInstance.getCurCamera()?.takeScreenShot(object : ScreenShotCallback{
            override fun onTaked(bitmap: Bitmap?) {
                // A null bitmap becomes an error so the Single never emits null.
                if (bitmap == null) {
                    it.onError(Throwable("unknow error"))
                } else {
                    it.onSuccess(bitmap)
                }
            }

            override fun onError(throwable: Throwable?) {
                it.onError(throwable?: Throwable("unknow error"))
            }
        })
    }

    /**
     * 主播退出
     */
    fun onAnchorExit(fragmentManager: FragmentManager, context: Context) {
        //按优先级从高到低执行拦截器，有一个拦截即停止
        mExitInterceptors.sortedByDescending { it.level }.forEach {
            // Each interceptor gets onLiveEnd as a callback to run itself. If the list is empty or
            // none intercepts, this method does nothing. Equal levels keep their list order, since
            // the sort is stable.
            if (it.intercept({ onLiveEnd() }, fragmentManager, context)) {
                return
            }
        }
    }

    companion object{
        /**
         * Lets callers write AnchorLiveViewModule[context]. ViewModelProviders returns one
         * instance per activity, so every fragment of that activity shares this view model.
         */
        operator fun get(context: Context): AnchorLiveViewModule? {
            // Any Context other than a FragmentActivity returns null.
            return when (context) {
                is FragmentActivity -> ViewModelProviders.of(context).get(AnchorLiveViewModule::class.java)
                else -> null
            }
        }
    }
}
