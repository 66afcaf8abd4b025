/*
 * Holds the preview screen's state and turns it into a PreviewInfo. The screen fills
 * mSelectPathUrl, mConversation and mSelectLabel, and requestCover loads the last saved cover URL
 * from CommonPref. getPreviewData then uploads the picked local file, reuses the saved URL, or
 * fails and shows a set-cover tip for five seconds. saveCoverAndLabel writes the cover and label
 * back, preferring the URL from the last upload. Timer subscriptions are kept in one
 * CompositeDisposable that onCleared empties.
 */
package com.yy.mobile.pluginstartlive.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.support.v4.app.FragmentActivity

import com.teldafen.mobile.meipai.preview.entity.PopularLabelEntity
import com.yy.mobile.pluginstartlive.repository.PreviewRepository
import com.yy.mobile.pluginstartlive.startlivecore.IStartLivePreviewCore
import com.yy.mobile.pluginstartlive.startlivecore.PreviewInfo
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.EnvUriSetting
import com.yymobile.core.ICoreManagerBase

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class PreviewViewModel(previewAddLabelRepository: PreviewRepository) : ViewModel() {

    companion object {
        const val TAG = "PreviewViewModel"

        const val COVER_URL = "cover_url"
        /**
         * The label key depends on the environment and is fixed once, when the companion is
         * initialised; a later environment switch keeps the first key.
         */
        val LABEL = if (EnvUriSetting.getUriSetting() == EnvUriSetting.Product) {
            "preview_product_label"
        } else {
            "preview_test_label"
        }

        /**
         * Returns the activity-scoped instance built through the repository-backed factory, or
         * null for any context that is not a FragmentActivity.
         */
        fun getWithinRepository(context: Context): PreviewViewModel? {
            return when (context) {
                is FragmentActivity -> {
                    ViewModelProviders.of(context, PreviewRepoUtil.getViewModelFactory()).get(PreviewViewModel::class.java)
                }
                else -> {
                    null
                }
            }
        }
    }

    private val mDisposable = CompositeDisposable()
    /**
     * Requested once, at construction; the type is nullable, so observers must handle a null list
     * holder.
     */
    val mPreviewAddLabelList: LiveData<List<PopularLabelEntity.PopularLabel>>? =
            previewAddLabelRepository.requestPopularLabelList()
    var mSelectLabel: MutableLiveData<String> = MutableLiveData()
    var mCoverUrl: MutableLiveData<String> = MutableLiveData()
    var mIsShowSelf: MutableLiveData<Boolean> = MutableLiveData()
    var mIsShowTipForSetCover: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Local path of a newly picked cover; when set, getPreviewData uploads it instead of using the
     * saved cover URL.
     */
    var mSelectPathUrl: String? = null
    var mConversation: String? = null
    private var mTimerDisposable: Disposable? = null
    /**
     * URL from the last successful upload; it stays empty until then, and saveCoverAndLabel
     * prefers it over mCoverUrl.
     */
    private var mDownloadUrl: String = ""

    fun requestCover() {
        mCoverUrl.value = CommonPref.instance().getString(COVER_URL)
        MLog.info(TAG, "-- requestCover cover url: ${mCoverUrl.value}")
    }

    fun getPreviewData(): Flowable<PreviewInfo> {
        // Branch order: a picked local file first, then a non-empty saved URL, otherwise failure
        // with the tip.
        return if (mSelectPathUrl != null) {
            ICoreManagerBase.getCore(IStartLivePreviewCore::class.java)
                    .uploadCover(mSelectPathUrl!!)
                    .flatMap { url ->
                        MLog.info(TAG, "-- getPreviewData url = $url")
                        // Stored as a side effect so saveCoverAndLabel can persist it; a missing
                        // conversation or label becomes an empty string.
                        mDownloadUrl = url
                        val data = PreviewInfo(mConversation
                                ?: "", mSelectLabel.value ?: "", url)
                        MLog.info(TAG, "-- getPreviewData data = $data")
                        Flowable.just(data)
                    }
                    .onErrorResumeNext(io.reactivex.functions.Function<Throwable, Flowable<PreviewInfo>> {
                        MLog.error(TAG, "-- getPreviewData error msg: $it")
                        Flowable.error(CoverUploadFailException("upload cover fail: $it"))
                    })
        } else if (mCoverUrl.value != null && mCoverUrl.value!!.isNotEmpty()) {
            val data = PreviewInfo(mConversation ?: "", mSelectLabel.value ?: "", mCoverUrl.value!!)
            MLog.info(TAG, "-- getPreviewData data = $data")
            Flowable.just(data)
        } else {
            // Set synchronously with setValue, so this branch must run on the main thread.
            mIsShowTipForSetCover.value = true
            // A new timer replaces the running one, so the tip stays 5 s from the last tap.
            cancelTimer()
            // The reset to false is observed on the main thread, where setValue must run; a timer
            // error is only logged.
            mTimerDisposable = Single.timer(5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mIsShowTipForSetCover.value = false
                    }, {
                        MLog.error(TAG, "-- getPreviewData timer single error msg: $it")
                    })
            // Added to the composite so that onCleared also disposes a timer that is still
            // pending.
            mTimerDisposable?.let {
                mDisposable.add(it)
            }
            // Returned after the tip is shown, so subscribers receive a PreviewException rather
            // than an empty stream.
            Flowable.error(PreviewException("cover must non-null"))
        }
    }

    /**
     * Disposes only the latest timer; the field keeps the disposed reference, and disposing it
     * again has no effect.
     */
    fun cancelTimer() {
        mTimerDisposable?.dispose()
    }

    /**
     * Example: after an upload that returned a URL, that URL is saved; with no upload, mCoverUrl's
     * current value is saved, which may be null. The label goes under the environment-specific
     * LABEL key.
     */
    fun saveCoverAndLabel() {
        if (mDownloadUrl.isNotEmpty()) {
            CommonPref.instance().putString(COVER_URL, mDownloadUrl)
        } else {
            CommonPref.instance().putString(COVER_URL, mCoverUrl.value)
        }
        CommonPref.instance().putString(LABEL, mSelectLabel.value)
    }

    /**
     * Emptying the composite stops a pending tip timer, so it cannot set LiveData after the view
     * model is gone.
     */
    override fun onCleared() {
        mDisposable.clear()
        super.onCleared()
    }
}
