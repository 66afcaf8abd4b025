package com.yy.mobile.baseapi;

import android.content.Context;

/** Stand-in for the union host's API that opens the start-live page (implemented by this plug-in). */
public interface Union2YYStartLiveAction {

    void gotoStartLiveActivity(Context context);
}
