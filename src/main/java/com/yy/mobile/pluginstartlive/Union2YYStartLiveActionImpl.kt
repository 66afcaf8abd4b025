package com.yy.mobile.pluginstartlive

import android.content.Context

import com.yy.mobile.baseapi.Union2YYStartLiveAction

class Union2YYStartLiveActionImpl : Union2YYStartLiveAction {
    /**
     * Does nothing, so no activity is started.
     */
    override fun gotoStartLiveActivity(context: Context) {
    }

}
