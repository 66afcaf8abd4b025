/*
 * Test-build helpers that add or remove the video parameter panel of
 * MobileLiveVideoControlFlowComponent. Each call is guarded by that component's shouldShow, so
 * nothing happens when it returns false.
 */
package com.yy.mobile.pluginstartlive.component.test

import com.yy.mobile.util.log.MLog

/**
 * 描述：测试版视频参数展示
 */
class TestLiveParamShowManager {
    companion object {

        const val TAG = "TestLiveParamShowManager"

        fun showLiveParamPanel() {
            if (MobileLiveVideoControlFlowComponent.shouldShow()) {
                MLog.info(TAG, "showLiveParamPanel: ")
                MobileLiveVideoControlFlowComponent.getInstance().addToStage()
            }
        }

        fun hideLiveParamPanel() {
            // Show and hide share this guard, so a panel added while shouldShow was true stays if
            // it later turns false.
            if (MobileLiveVideoControlFlowComponent.shouldShow()) {
                MLog.info(TAG, "hideLiveParamPanel: ")
                MobileLiveVideoControlFlowComponent.getInstance().removeFromStage()
            }
        }
    }
}
