/*
 * Face-detection setup chosen for the XIAOMI and LAOTIE flavors; it builds no detection library.
 */
package com.yy.mobile.pluginstartlive.media.detection

import android.content.Context

import com.teldafen.mobile.spdt.annotation.LAOTIE
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.teldafen.mobile.spdt.annotation.XIAOMI
import com.yy.mediaframework.facedetection.MobileFaceDetection

@SpdtActual(values = [XIAOMI::class, LAOTIE::class])
class DefaultFaceDetect : SpdtFaceDetect {
    override fun setupFaceDetectLib(context: Context): MobileFaceDetection? {
        // No publisher filter library is set here either, unlike the MEIPAI variant.
        return null
    }
}
