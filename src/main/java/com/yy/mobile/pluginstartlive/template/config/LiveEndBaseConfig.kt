/*
 * Fixes the live-end container to portrait when it is the root; the init, init-done and uninit
 * hooks are empty, so no setup or teardown happens here.
 */
package com.yy.mobile.pluginstartlive.template.config

import android.content.pm.ActivityInfo
import android.os.Bundle

import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig

class LiveEndBaseConfig : TrunkContainerConfig() {

    override fun onContainerUninit() {

    }

    override fun onContainerInit(arguments: Bundle?) {

    }

    override fun onInitDone() {

    }



    /**
     * 控制container的orientation
     */
    override fun getOrientationWhenAsRoot(): Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

}
