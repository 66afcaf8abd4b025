/*
 * Parses the raw response string as JSON into SyncDataResp; SyncDataUtil passes it as the parser
 * for its GET request.
 */
package com.yy.mobile.pluginstartlive.syncdata

import com.yy.mobile.http.ResponseParser
import com.yy.mobile.util.json.JsonParser

internal object SyncDataRespParser : ResponseParser<String, SyncDataUtil.SyncDataResp> {
    override fun parse(response: String): SyncDataUtil.SyncDataResp {
        return JsonParser.parseJsonObject(response, SyncDataUtil.SyncDataResp::class.java)
    }
}
