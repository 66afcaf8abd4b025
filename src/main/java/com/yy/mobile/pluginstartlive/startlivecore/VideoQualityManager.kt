/*
 * Always reports the same fixed quality level, 2, to callers.
 */
package com.yy.mobile.pluginstartlive.startlivecore

object VideoQualityManager {
    fun getCurrentVideoQuality() = 2
}
