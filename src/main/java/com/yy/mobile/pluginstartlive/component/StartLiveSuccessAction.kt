/*
 * RxJava completion action for a successful start. It logs success, switches the activity's live
 * scene to FormalLive, then asks the preview view model to save the cover and label.
 */
package com.yy.mobile.pluginstartlive.component

import android.support.v4.app.FragmentActivity

import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.template.Scene
import com.yy.mobile.pluginstartlive.viewmodel.PreviewViewModel
import com.yy.mobile.util.log.MLog

import io.reactivex.functions.Action

internal class StartLiveSuccessAction(private val act: FragmentActivity) : Action {
    override fun run() {
        MLog.info("StartLiveComponent", "开播成功")
        // Each step is null-safe: if the module or scene is missing, nothing is set and the save
        // still runs.
        AnchorLiveViewModule[act]?.scene?.value = Scene.FormalLive
        PreviewViewModel.getWithinRepository(act)?.saveCoverAndLabel()
    }
}
