package com.teldafen.mobile.meipai.api;

import android.content.Context;

/** Stand-in for the host API that opens the start-live page (implemented by this plug-in). */
public interface MP2YYStartLiveAction {

    void gotoStartLiveActivity(Context context, long sid);

    void gotoStartLiveActivity(Context context);
}
