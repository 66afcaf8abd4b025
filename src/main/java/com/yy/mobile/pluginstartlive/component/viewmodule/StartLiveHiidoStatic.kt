/*
 * Reports start-live clicks to Hiido statistics. Each public method calls report with a fixed
 * event code and label "0001".
 */
package com.yy.mobile.pluginstartlive.component.viewmodule

import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.statistic.IHiidoStatisticNewCore

/**
 * 描述：hiido静态上报
 */
object StartLiveHiidoStatic {

    /**
     * 点击去开播
     */
    fun onEnterLive() {
        report("10301", "0001")
    }

    /**
     * 点击开播
     */
    fun onStartLive() {
        report("10302", "0001")
    }

    private fun report(event: String, label: String) {
        // The core is fetched on every call rather than cached.
        ICoreManagerBase.getCore(IHiidoStatisticNewCore::class.java).sendEventStatistic(event, label)
    }
}
