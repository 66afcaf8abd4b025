/*
 * Wraps a JoinChannelClearer as a zero-argument Kotlin function reference named onClear, so
 * calling invoke forwards straight to the clearer.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

internal class JoinChannelClearRefA(
        private val onClear: JoinChannelClearer
) : FunctionReference(0), Function0<Any?> {
    override val name = "onClear"

    /**
     * JVM descriptor for a method with no arguments and a void return.
     */
    override fun getSignature(): String = "invoke()V"

    override fun getOwner(): KDeclarationContainer? = null

    override fun invoke() = onClear.invoke()
}
