/*
 * Fetches data for the start-live preview page through one lazily created shared instance.
 * requestPopularLabelList queries an environment-selected URL with common parameters, parses the
 * JSON and posts the label list to a new LiveData; failures are only logged, leaving that LiveData
 * without a value. requestCover asks the mic card core about the current uid and maps the reply
 * through parseCoverInfo to a cover URL or an empty string.
 */
package com.yy.mobile.pluginstartlive.repository

import android.annotation.SuppressLint
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.text.TextUtils

import com.teldafen.mobile.meipai.preview.entity.CoverInfo
import com.teldafen.mobile.meipai.preview.entity.PopularLabelEntity
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.EnvUriSetting
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.miccard.IMicCardCore
import com.yymobile.core.channel.miccard.MicCardProtocol.QueryMicCardRsp
import com.yymobile.core.utils.CommonParamUtil

import io.reactivex.Flowable

/**
 * des : 预览页api 接口调用
 */
class PreviewRepository {

    companion object {
        const val TAG = "PreviewRepository"

        /**
         * Chosen once when the companion initializes; changing the environment setting afterwards
         * does not change this URL.
         */
        val POPULAR_LIST_URL = if (EnvUriSetting.getUriSetting() == EnvUriSetting.Test) {
            "http://test.api.example/material/mat_mpHotTag/78"
        } else {
            "http://api.example/material/mat_mpHotTag/78"
        }

        @Volatile
        private var repository: PreviewRepository? = null

        val instance: PreviewRepository
            get() {
                // Double-checked locking: the second check inside the lock keeps two racing
                // threads from each creating an instance.
                return repository ?: synchronized(this@Companion) {
                    repository ?: PreviewRepository().also {
                        repository = it
                    }
                }
            }
    }

    fun requestPopularLabelList(): LiveData<List<PopularLabelEntity.PopularLabel>>? {
        MLog.info(TAG, "-- requestPopularLabelList request url = $POPULAR_LIST_URL")
        val liveData = MutableLiveData<List<PopularLabelEntity.PopularLabel>>()
        RequestManager.instance().submitStringQueryRequest(POPULAR_LIST_URL,
                CommonParamUtil.fillCommonParam(),
                ResponseListener<String> {
                    MLog.info(TAG, "-- requestPopularLabelList json data = $it")
                    val data = (JsonParser.parseJsonObject<PopularLabelEntity>(it, PopularLabelEntity::class.java)).data
                    // postValue may be called from any thread and delivers the list to observers
                    // on the main thread.
                    liveData.postValue(data)
                },
                ResponseErrorListener {
                    MLog.error(TAG, "-- requestPopularLabelList error msg = $it")
                })
        return liveData
    }

    @SuppressLint("CheckResult")
    fun requestCover(): Flowable<String>? {
        return ICoreManagerBase.getCore(IMicCardCore::class.java).reqQueryMicCard(0, 0, LoginUtil.getUid())
                .map { protocol ->
                    val coverInfo = parseCoverInfo(protocol)
                    MLog.info("PreviewViewModel", "-- requestCover resp info = $coverInfo")
                    // alreadyPassed is true only when a non-empty URL was found, so subscribers
                    // get either that URL or an empty string, never null.
                    if (coverInfo.alreadyPassed) {
                        coverInfo.coverUrl
                    } else {
                        ""
                    }
                }
    }

    private fun parseCoverInfo(protocol: QueryMicCardRsp): CoverInfo {
        val maiCardInfo = protocol.maiCardInfo
        // Only the first entry of maiCardInfo is used, cast to a map keyed by Uint32; an empty
        // list gives null, which falls through to CoverInfo(false, "").
        @Suppress("UNCHECKED_CAST")
        val cardInfo = maiCardInfo.firstOrNull() as Map<Uint32, String>?
        val coverUrl = cardInfo?.get(Uint32(1))
        return if (!TextUtils.isEmpty(coverUrl)) {
            CoverInfo(true, coverUrl!!)
        } else {
            CoverInfo(false, "")
        }
    }
}
