/*
 * Opens AnchorLiveActivity by class name with a channel sid, but only for a logged-in user; the
 * sid-less overload passes 0.
 */
package com.yy.mobile.pluginstartlive

import android.content.ComponentName
import android.content.Context
import android.content.Intent

import com.teldafen.mobile.meipai.api.MP2YYStartLiveAction
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.log.MLog

class MP2YYStartLiveActionImpl : MP2YYStartLiveAction{
    companion object {
        const val TAG = "MP2YYStartLiveActionImpl"
    }
    override fun gotoStartLiveActivity(context: Context, sid: Long) {
        MLog.info(TAG, "gotoStartLiveActivity")
        // Without a login, the user gets the login dialog and no activity starts.
        if (!LoginUtil.isLogined()) {
            MLog.info(TAG, "user not login yy!")
            LoginUtil.showLoginDialog(context)
            return
        }

        val componentName = ComponentName(context, "com.yy.mobile.pluginstartlive.AnchorLiveActivity")
        val intent = Intent()
        intent.setComponent(componentName)
        // The same sid is sent as both channel_sid and channel_ssid.
        intent.putExtra("channel_sid", sid)
        intent.putExtra("channel_ssid", sid)
        context.startActivity(intent)
    }

    override fun gotoStartLiveActivity(context: Context) {
        gotoStartLiveActivity(context, 0)
    }
}
