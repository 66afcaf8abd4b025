/*
 * Contract for start-live checks: a Boolean pre-check, and a failure hook that returns true when
 * handled.
 */
package com.yy.mobile.pluginstartlive.component.api

import io.reactivex.Single

internal interface StartLiveCheckCore {

    /**
     * 开播前处理多余的处理
     */
    fun preCheck(): Single<Boolean>

    /**
     * 开播失败处理
     * @return true表示已经处理了，false则继续
     */
    fun onStartLiveFail(e: Throwable): Boolean
}
