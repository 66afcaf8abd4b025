/*
 * RxJava error callback for the start-live stream. It logs the failure and its stack trace, then
 * hands the throwable and activity to the component's dealWithStartLiveError.
 */
package com.yy.mobile.pluginstartlive.component

import android.support.v4.app.FragmentActivity

import com.yy.mobile.pluginstartlive.util.printStackTraceToLog
import com.yy.mobile.util.log.MLog

import io.reactivex.functions.Consumer

internal class StartLiveErrorConsumer(private val act: FragmentActivity,
                                      private val component: StartLiveComponent) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        MLog.error("StartLiveComponent", "开播失败，error is：$throwable")
        throwable.printStackTraceToLog()
        // Logging runs first, so the error is recorded before any handling starts.
        component.dealWithStartLiveError(act, throwable)
    }
}
