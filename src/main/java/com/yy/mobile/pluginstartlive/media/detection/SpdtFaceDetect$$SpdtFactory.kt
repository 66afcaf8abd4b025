/*
 * Maps the current Spdt flavor to its face-detection implementation: MEIPAI gets MeipaiFaceDetect,
 * while XIAOMI and LAOTIE get DefaultFaceDetect.
 */
package com.yy.mobile.pluginstartlive.media.detection

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.LAOTIE
import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.teldafen.mobile.spdt.annotation.SpdtKeep
import com.teldafen.mobile.spdt.annotation.XIAOMI

@SpdtKeep
class `SpdtFaceDetect$$SpdtFactory` : SpdtExpectToActualFactory<SpdtFaceDetect> {

    override fun create(): SpdtFaceDetect? {
        // Matching uses the flavor object's exact runtime class, so any other flavor, including a
        // subclass, yields null.
        return when (Spdt.currentFlavor().javaClass) {
            MEIPAI::class.java -> MeipaiFaceDetect()
            XIAOMI::class.java -> DefaultFaceDetect()
            LAOTIE::class.java -> DefaultFaceDetect()
            else -> null
        }
    }
}
