/*
 * Resolves a core by interface class through DartsApi, possibly returning null.
 */
package com.yy.mobile.pluginstartlive.startlivecore

import com.yy.android.sniper.api.darts.DartsApi

fun <T> getCore(clazz: Class<T>): T? {
    return DartsApi.getDartsNullable(clazz)
}
