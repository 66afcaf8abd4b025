/*
 * Fixes the formal live container to portrait when it is the root, with empty lifecycle hooks, and
 * can build an argument Bundle naming a second-video controller route.
 */
package com.yy.mobile.pluginstartlive.template.config

import android.content.pm.ActivityInfo
import android.os.Bundle

import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig

/**
 * Base config.
 */
class LiveFormalBaseConfig : TrunkContainerConfig() {

    override fun onContainerUninit() {

    }

    override fun onContainerInit(arguments: Bundle?) {

    }

    override fun onInitDone() {

    }

    /**
     * Each call returns a new Bundle holding one string under the key
     * channel_second_video_controller; nothing in this class calls it.
     */
    fun setUpSecondUserInfoController(): Bundle =
        Bundle().apply {
            putString("channel_second_video_controller", "/MeipaiSecondVideo/UserInfo/Meipai")
        }


    /**
     * 控制container的orientation
     */
    override fun getOrientationWhenAsRoot(): Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT


}
