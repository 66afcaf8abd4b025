/*
 * Flavor-specific contract that sets up a face-detection library from a context, or returns null.
 */
package com.yy.mobile.pluginstartlive.media.detection

import android.content.Context

import com.teldafen.mobile.spdt.annotation.SpdtExpect
import com.yy.mediaframework.facedetection.MobileFaceDetection

@SpdtExpect
interface SpdtFaceDetect {

    fun setupFaceDetectLib(context: Context): MobileFaceDetection?
}
