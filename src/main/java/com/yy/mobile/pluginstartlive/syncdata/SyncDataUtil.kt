/*
 * Requests sync data for the logged-in anchor with an HTTP GET. The current login uid is sent as
 * the anchorUid parameter, and SyncDataRespParser turns the reply into a SyncDataResp.
 */
package com.yy.mobile.pluginstartlive.syncdata

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.http.DefaultRequestParam
import com.yy.mobile.http.RequestManager
import com.yy.mobile.util.log.MLog
import com.yymobile.core.utils.EnvUtil
import io.reactivex.Single

object SyncDataUtil {
    const val TAG = "SyncDataUtil"
    fun syncData(): Single<SyncDataResp> {
        MLog.info(TAG, "syncData")

        val requestManager = RequestManager.instance()
        // test environment URL first, production URL second
        val baseUrl = EnvUtil.getValue("https://wtest-mp.example/anchor/sync", "https://w-mp.example/anchor/sync")

        val param = DefaultRequestParam()
        param.put("anchorUid", LoginUtil.getUid().toString())

        // The result is a Single that emits the parsed response or an error from the request or
        // parsing.
        return requestManager.get(baseUrl, param, SyncDataRespParser)
    }

    /**
     * Shape of the JSON reply: a result code, a message, and string key-value extras.
     */
    data class SyncDataResp(
            val code: Int,
            val message: String,
            val extendInfo: Map<String, String>
    )
}
