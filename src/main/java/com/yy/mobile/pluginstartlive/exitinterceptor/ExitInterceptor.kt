/*
 * Abstract exit hook: each interceptor has a settable level and, given the exit callback, reports
 * whether it intercepted.
 */
package com.yy.mobile.pluginstartlive.exitinterceptor

import android.content.Context
import android.support.v4.app.FragmentManager

abstract class ExitInterceptor {

    abstract var level: Int

    /**
     * @return true means intercept success
     */
    abstract fun intercept(onExit: () -> Unit, fragmentManager: FragmentManager, context: Context): Boolean
}
