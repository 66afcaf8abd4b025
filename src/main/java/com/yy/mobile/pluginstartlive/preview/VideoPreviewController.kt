/*
 * Drives the camera preview inside VideoPreviewLayout from the host activity's lifecycle, and
 * switches its layout between full screen and a half-width PK pane. onResume starts the preview,
 * using the camera side held in CameraViewModule. onStop stops the preview, and onDestroy releases
 * the layout; each of these steps first checks isReleased. mStartPreviewOnResume ties the calls
 * together: onPause clears it and onStop sets it. As a result, a resume that follows a pause
 * without a stop does not restart a preview that was never stopped.
 */
package com.yy.mobile.pluginstartlive.preview

import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.FragmentActivity
import android.util.DisplayMetrics
import android.view.Gravity
import android.widget.FrameLayout

import com.yy.mobile.pluginstartlive.CameraViewModule
import com.yy.mobile.pluginstartlive.R
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore
import com.yy.mobile.pluginstartlive.startlivecore.getCore
import com.yy.mobile.ui.basicfunction.ScreenSizeUtils
import com.yy.mobile.ui.utils.ActivityCheckerUtils
import com.yy.mobile.ui.utils.NavigationBarUtils
import com.yy.mobile.util.log.MLog

/**
 * @description: 推流预览区域控制
 */
class VideoPreviewController(val videoPreviewLayout: VideoPreviewLayout, val activity: FragmentActivity) {

    private var mStartPreviewOnResume = true

    fun onResume() {
        MLog.info(TAG, "onResume, mStartPreviewOnResume:$mStartPreviewOnResume")
        if (!videoPreviewLayout.isReleased && mStartPreviewOnResume) {
            MLog.info(TAG, "onResume: startPreview")
            videoPreviewLayout.cameraPreview.startPreview(true, isCameraFront())
        }
    }

    fun onPause() {
        MLog.info(TAG, "onPause")
        mStartPreviewOnResume = false
    }

    fun onStop() {
        MLog.info(TAG, "onStop")
        mStartPreviewOnResume = true
        if (!videoPreviewLayout.isReleased) {
            MLog.info(TAG, "onStop: stopPreview")
            videoPreviewLayout.cameraPreview.stopPreview()
        }
    }

    fun onDestroy() {
        MLog.info(TAG, "onDestroy")
        if (!videoPreviewLayout.isReleased) {
            MLog.info(TAG, "onDestroy: release videoPreviewLayout")
            videoPreviewLayout.release()
        }
    }

    fun changePreviewToPKState() {
        if (ActivityCheckerUtils.isActivityValid(activity) && !videoPreviewLayout.isReleased) {
            val hasVirtualKey = NavigationBarUtils.checkDeviceHasNavigationBar(activity)
            val dm = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(dm)
            var width = dm.widthPixels
            MLog.info(
                TAG,
                "changeTransChannelLianMaiLayout : getDefaultDisplay hasVirtualKey=%s, width=%s",
                hasVirtualKey,
                width
            )
            if (hasVirtualKey) {
                // With a navigation bar present, the window height including the bars is used as
                // the width instead of widthPixels.
                width = ScreenSizeUtils.getWindowHeightIncludeBars(activity)
            }
            val layoutParams = this.videoPreviewLayout.layoutParams as FrameLayout.LayoutParams

            val iLianmaiCore = getCore(
                ILianmaiCore::class.java
            )
            // 默认按 4:3 比例计算预览高度
            val height = (width / (iLianmaiCore?.getLianmaiScale(this.activity)?.scale
                ?: (4f / 3f))).toInt()
            // Example: a width of 1080 with the 4:3 fallback gives 1080 / 1.333 = 810 as the
            // height, and the pane is 540 wide.
            layoutParams.height = height
            layoutParams.width = width / 2
            // The top margin comes from the same scale object and falls back to the
            // lianmai_video_margin_top dimension, truncated to Int.
            layoutParams.topMargin = iLianmaiCore?.getLianmaiScale(this.activity)?.marginTop
                ?: this.activity.resources.getDimension(R.dimen.lianmai_video_margin_top).toInt()
            // Anchors the half-width pane at the top-left corner, below the top margin.
            layoutParams.gravity = Gravity.TOP or Gravity.LEFT
            this.videoPreviewLayout.layoutParams = layoutParams
        } else {
            MLog.error(TAG, "changePreviewToPKState: activity invalid or layout released")
        }
    }

    fun changePreviewToNormalState() {
        if (ActivityCheckerUtils.isActivityValid(activity) && !videoPreviewLayout.isReleased) {
            MLog.info(TAG, "changePreviewToNormalState")
            val layoutParams = this.videoPreviewLayout.layoutParams as FrameLayout.LayoutParams
            // Restores the full-screen size and clears the top margin that changePreviewToPKState
            // set.
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
            layoutParams.topMargin = 0
            this.videoPreviewLayout.layoutParams = layoutParams
        } else {
            MLog.error(TAG, "changePreviewToNormalState: activity invalid or layout released")
        }
    }

    private fun isCameraFront(): Boolean {
        // Falls back to the front camera when cameraFront holds no value yet. The ViewModel is
        // scoped to the activity, so it is shared with everything else that uses the same
        // activity.
        return ViewModelProviders.of(activity).get(CameraViewModule::class.java).cameraFront.value ?: true
    }

    companion object {
        const val TAG = "VideoPreviewController"
    }
}
