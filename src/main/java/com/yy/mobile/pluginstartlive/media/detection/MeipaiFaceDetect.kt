/*
 * Face-detection setup for the MEIPAI flavor: it switches the publisher's video filter library to
 * MT, then wraps the context and returns an MT face-detection wrapper.
 */
package com.yy.mobile.pluginstartlive.media.detection

import android.content.Context

import com.renvozo.MeipaiContextWrapper
import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mediaframework.facedetection.MobileFaceDetection
import com.yy.yylivekit.anchor.Publisher

@SpdtActual(values = [MEIPAI::class])
class MeipaiFaceDetect : SpdtFaceDetect {
    override fun setupFaceDetectLib(context: Context): MobileFaceDetection? {
        val publisher = Publisher.getInstance()
        // This changes the Publisher instance itself, not only the returned detector.
        publisher.setVideoFilterLib(Publisher.VideoFilterLib.MT)
        return MTMobileFaceDetectionWrapper(MeipaiContextWrapper(context))
    }
}
