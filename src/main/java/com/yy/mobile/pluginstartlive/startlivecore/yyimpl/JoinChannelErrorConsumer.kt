/*
 * Treats any Throwable the same way: ignores it and invokes the clearer.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl

import io.reactivex.functions.Consumer

internal class JoinChannelErrorConsumer(
        private val onClear: JoinChannelClearer
) : Consumer<Throwable> {
    override fun accept(t: Throwable) = onClear.invoke()
}
