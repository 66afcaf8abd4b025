/*
 * Turns raw touch events on the camera preview into taps. DOWN records the start point and resets
 * both flags, and MOVE marks the gesture as a drag once the finger passes 30 pixels away. An UP
 * without a drag sets performClick. For that event the view first gets the raw screen point for a
 * focus indicator and then the event itself. The listener always returns false.
 */
package com.yy.mobile.pluginstartlive.media.viewfocus

import android.view.MotionEvent
import android.view.View

import com.yy.datacenter.LiveRoomDataCenter

import mobile.yy.com.toucheventbus.TouchEventHandlerUtil

class CameraTouchListener(val cameraClickView: CameraClickView) : View.OnTouchListener {
    private var performClick = false
    private var move = false
    private var mTouchX = 0f
    private var mTouchY = 0f

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // While camera focus is disabled in the room state, no tracking state changes and every
        // event passes through untouched.
        if (LiveRoomDataCenter.INSTANCE.state.isCameraFocusEnable() == false) {
            return false
        }
        if (event != null) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    mTouchX = event.x
                    mTouchY = event.y
                    performClick = false
                    move = false
                }
                MotionEvent.ACTION_UP -> if (!move)
                    performClick = true
                // A finger that strays past MAX_MOVE_DISTANCE from the DOWN point makes the gesture a
                // drag, which ends without a click.
                MotionEvent.ACTION_MOVE -> if (TouchEventHandlerUtil.distance(
                        mTouchX,
                        mTouchY,
                        event.x,
                        event.y
                    ) > MAX_MOVE_DISTANCE
                ) {
                    move = true
                }
                MotionEvent.ACTION_CANCEL -> performClick = false
                else -> {
                }
            }
            if (performClick) {
                cameraClickView.showVideoClickFocus(event.rawX, event.rawY)
                cameraClickView.onTouch(event)
            }
        }
        // Returning false leaves the event unconsumed, so the view's own onTouchEvent still runs
        // for each event.
        return false
    }

    companion object {
        private const val MAX_MOVE_DISTANCE = 30f
    }

}
