/*
 * Dialog listener for an auth failure that offers customer service. OK looks up the
 * customer-service page action through the plugin API bridge and opens it on the held activity.
 * Cancel does nothing.
 */
package com.yy.mobile.pluginstartlive.component

import android.support.v4.app.FragmentActivity

import com.teldafen.mobile.meipai.api.MP2YYCustomServicePageAction
import com.yy.mobile.pluginstartlive.startlivecore.auth.MPAuthError
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener

/**
 * 描述：联系客服
 */
internal class StartLiveAuthCustomServiceListener(private val act: FragmentActivity,
                                                  private val component: StartLiveComponent,
                                                  private val authError: MPAuthError) : OkCancelDialogListener {
    override fun onCancel() {}

    override fun onOk() {
        // If the bridge returns no implementation, the safe call skips navigation and OK has no
        // effect.
        ApiBridge.getApi(MP2YYCustomServicePageAction::class.java)?.toCustomServicePage(act)
    }
}
