/*
 * Adapts a no-argument Kotlin lambda into an RxJava Action that runs it.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl

import io.reactivex.functions.Action

internal class FunctionAction(private val function: () -> Unit) : Action {
    override fun run() = function.invoke()
}
