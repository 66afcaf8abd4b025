/*
 * Callback that a touch listener uses to report a tap on the camera preview, with raw screen
 * coordinates and the event.
 */
package com.yy.mobile.pluginstartlive.media.viewfocus

import android.view.MotionEvent

interface CameraClickView {
    fun showVideoClickFocus(x: Float, y: Float)
    fun onTouch(e: MotionEvent)
}
