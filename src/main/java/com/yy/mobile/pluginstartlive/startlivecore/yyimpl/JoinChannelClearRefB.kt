/*
 * A second zero-argument function reference named onClear whose invoke just calls the wrapped
 * JoinChannelClearer.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

internal class JoinChannelClearRefB(
        private val onClear: JoinChannelClearer
) : FunctionReference(0), Function0<Any?> {
    override val name = "onClear"

    override fun getSignature(): String = "invoke()V"

    /**
     * A null owner means reflection reports no declaring container for this reference.
     */
    override fun getOwner(): KDeclarationContainer? = null

    override fun invoke() = onClear.invoke()
}
