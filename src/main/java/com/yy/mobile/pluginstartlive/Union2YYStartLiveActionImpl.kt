package com.yy.mobile.pluginstartlive

import android.content.Context

import com.yy.mobile.baseapi.Union2YYStartLiveAction

class Union2YYStartLiveActionImpl : Union2YYStartLiveAction {
    /**
     * Opens the same start-live page as the MP action does when no sid is given.
     */
    override fun gotoStartLiveActivity(context: Context) {
        MP2YYStartLiveActionImpl().gotoStartLiveActivity(context)
    }

}
