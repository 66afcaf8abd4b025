/*
 * Dialog listener for an auth failure that asks for real-name verification. OK opens the
 * verification page through the API bridge, and Cancel is empty.
 */
package com.yy.mobile.pluginstartlive.component

import android.support.v4.app.FragmentActivity

import com.teldafen.mobile.meipai.api.YY2MPVerifiedAction
import com.yy.mobile.pluginstartlive.startlivecore.auth.MPAuthError
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener

/**
 * 描述：打开实名认证页
 */
internal class StartLiveAuthVerifiedListener(private val act: FragmentActivity,
                                             private val component: StartLiveComponent,
                                             private val authError: MPAuthError) : OkCancelDialogListener {
    override fun onCancel() {}

    override fun onOk() {
        // The second argument is passed as null. If the bridge returns no action, the safe call
        // makes OK a no-op.
        ApiBridge.getApi(YY2MPVerifiedAction::class.java)?.showVerifiedActivity(act, null)
    }
}
