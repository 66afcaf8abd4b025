/*
 * Process-wide holder for the current camera preview: setCurCamera stores it, getCurCamera returns
 * it or null, and releaseCamera clears it.
 */
package com.yy.mobile.pluginstartlive.media.camera

object CameraPreviewInstance {

    private var delegateCameraPreview: ICameraPreview? = null

    fun getCurCamera(): ICameraPreview? {
        return delegateCameraPreview
    }

    fun setCurCamera(camera: ICameraPreview) {
        delegateCameraPreview = camera
    }

    fun releaseCamera() {
        delegateCameraPreview = null
    }
}
