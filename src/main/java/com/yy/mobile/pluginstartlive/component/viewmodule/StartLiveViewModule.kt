/*
 * Runs the checks needed before going live, then starts an anchor broadcast and reports progress
 * through publishState. Creating the view model starts a data sync, and its outcome is held in
 * syncDataState. startLive chains these steps in order: a pre-check, the network and login checks,
 * a wait on or a retry of that sync, the first preview info from the activity's PreviewViewModel,
 * the app safe mode and agreement checks, and finally IAnchorLiveCore.startLive. Any failure
 * reaches the caller as one of the typed errors listed on startLive, and publishState goes back to
 * Idle.
 */
package com.yy.mobile.pluginstartlive.component.viewmodule

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.FragmentActivity
import com.teldafen.mobile.meipai.api.YY2MPAppSafeModelAction
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.component.PublishState
import com.yy.mobile.pluginstartlive.component.api.StartLiveCheckCore
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.pluginstartlive.startlivecore.agreement.IAgreementCore
import com.yy.mobile.pluginstartlive.startlivecore.getCore
import com.yy.mobile.pluginstartlive.syncdata.SyncDataUtil
import com.yy.mobile.pluginstartlive.viewmodel.PreviewRepoUtil
import com.yy.mobile.pluginstartlive.viewmodel.PreviewViewModel
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class StartLiveViewModule : ViewModel() {

    /**
     * postValue only queues Idle for the main thread, so the value is still null right after the
     * property is first read.
     */
    val publishState by lazy {
        MutableLiveData<PublishState>().apply { postValue(PublishState.Idle) }
    }
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Only startLive reads this state. It is written with value, which LiveData accepts only on
     * the main thread, so syncData switches to the main thread before it writes.
     */
    private val syncDataState by lazy {
        MutableLiveData<SyncDataState>().apply {
            value = SyncDataState.SYNCING
        }
    }

    companion object {
        private const val TAG = "StartLiveViewModule"
    }

    /**
     * SYNCING while the sync started by init is running, then FINISH or ERROR depending on its
     * result.
     */
    enum class SyncDataState() {
        FINISH, SYNCING, ERROR
    }

    /**
     * The sync starts as soon as the view model is created, so by the time startLive runs it may
     * already be FINISH.
     */
    init {
        syncData()
    }

    /**
     * @return
     * [com.yy.mobile.pluginstartlive.component.viewmodule.NetworkError] 网络不可用
     * [com.yy.mobile.pluginstartlive.component.viewmodule.LoginError] 未登录
     * [com.yy.mobile.pluginstartlive.component.viewmodule.SyncDataError] 同步数据失败
     * [com.yy.mobile.pluginstartlive.component.viewmodule.LiveAgreementError] 未签约
     * [com.yy.mobile.pluginstartlive.component.viewmodule.AppSafeModeError] 开启应用锁
     */
    fun startLive(activity: FragmentActivity): Completable {
        // postValue is used because the later state changes come from Rx callbacks that may run
        // off the main thread.
        publishState.postValue(PublishState.Pending)
        // An error from the pre-check ends the chain. When no StartLiveCheckCore exists,
        // Single.just(false) lets the chain go on.
        return checkBeforeStartLive()
            .flatMap {
                Single.create<SyncDataState> { emitter ->
                    if (NetworkUtils.isNetworkAvailable(activity).not()) {
                        // A throw inside Single.create reaches the emitter as an error, so it ends
                        // in doOnError like any other failure.
                        throw NetworkError()
                    }
                    if (LoginUtil.isLogined().not()) {
                        throw LoginError()
                    }
                    // LiveData hands its current value to a new observer once the activity is
                    // active, so an already FINISH state completes at once and SYNCING waits for
                    // the init sync. The observer is removed once the emitter ends or is disposed.
                    if (syncDataState.value != SyncDataState.ERROR) {
                        val observer = Observer<SyncDataState> {
                            MLog.info(TAG, "syncDataState notify:" + it?.name)
                            if (it == SyncDataState.FINISH) {
                                emitter.onSuccess(SyncDataState.FINISH)
                            } else if (it == SyncDataState.ERROR) {
                                emitter.onError(SyncDataError())
                            }
                        }
                        syncDataState.observe(activity, observer)
                        emitter.setCancellable { syncDataState.removeObserver(observer) }
                    } else {
                        MLog.info(TAG, "syncDataState error")
                        // ERROR is emitted as a value rather than as an error, so the next step
                        // can retry the sync instead of failing at once.
                        emitter.onSuccess(SyncDataState.ERROR)
                    }
                }
            }
            .flatMapCompletable {
                if (it == SyncDataState.ERROR) {
                    MLog.info(TAG, "syncDataState retry")
                    // Runs one fresh sync with its own retries. If it fails too, the whole start
                    // fails with SyncDataError.
                    getSyncDataSingle().toCompletable()
                } else {
                    Completable.complete()
                }
            }
            .andThen(
                ViewModelProviders.of(activity, PreviewRepoUtil.getViewModelFactory())
                    .get(PreviewViewModel::class.java)
                    .getPreviewData()
                    .firstOrError()
            )
            .flatMapCompletable { previewInfo ->
                val yy2MPAppSafeModelAction =
                    ApiBridge.getApi(YY2MPAppSafeModelAction::class.java)
                // A missing bridge API gives null, and null is not false, so that case also ends
                // in AppSafeModeError.
                if (yy2MPAppSafeModelAction?.isAppSafeModel == false) {
                    // 已签约直播协议
                    val agreementCore =
                        getCore(IAgreementCore::class.java)
                    // The same null rule applies here: if there is no agreement core, the
                    // agreement counts as not signed.
                    if (agreementCore?.getLiveAgreement() == true) {
                        val anchorLiveCore =
                            getCore(IAnchorLiveCore::class.java)
                        return@flatMapCompletable anchorLiveCore?.startLive(previewInfo)
                    } else {
                        throw LiveAgreementError()
                    }
                } else {
                    throw AppSafeModeError()
                }
            }
            .doOnError {
                // A failure at any step puts the state back to Idle, so the start can be tried
                // again.
                publishState.postValue(PublishState.Idle)
            }
            .doOnComplete {
                publishState.postValue(PublishState.Publishing)
            }
    }

    private fun checkBeforeStartLive(): Single<Boolean> {
        val startLiveCheckCore = ICoreManagerBase.getCore(StartLiveCheckCore::class.java)
        return startLiveCheckCore?.preCheck() ?: Single.just(false)
    }

    private fun getSyncDataSingle(): Single<SyncDataUtil.SyncDataResp> {
        // retry(3) resubscribes up to three times after an error, so at most four requests are
        // made. It comes before doOnSuccess, so a reply with a non-zero code is not retried.
        return SyncDataUtil.syncData()
            .retry(3)
            .doOnSuccess {
                MLog.info(TAG, "sync data resp:" + it)
                // For example, code 1 throws here, and onErrorResumeNext turns it into
                // SyncDataError, just like a network failure.
                if (it.code != 0) {
                    throw SyncDataError()
                }
            }
            .onErrorResumeNext {
                Single.error(SyncDataError())
            }
    }

    private fun syncData() {
        MLog.info(TAG, "syncData")
        syncDataState.value = SyncDataState.SYNCING
        mCompositeDisposable.add(
            getSyncDataSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.info(TAG, "syncData resp, code:" + it.code + ", msg:" + it.message)
                    // Any response that reaches this point had code 0, because non-zero codes were
                    // already turned into errors.
                    syncDataState.value = SyncDataState.FINISH
                }, {
                    MLog.info(TAG, "syncData error, error:$it")
                    syncDataState.value = SyncDataState.ERROR
                })
        )
    }

    override fun onCleared() {
        // Disposes a sync that is still running, so its callback can no longer write to
        // syncDataState.
        mCompositeDisposable.clear()
        super.onCleared()
    }

}
