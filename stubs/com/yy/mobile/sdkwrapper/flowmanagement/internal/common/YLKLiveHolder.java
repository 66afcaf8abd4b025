package com.yy.mobile.sdkwrapper.flowmanagement.internal.common;

import com.yy.yylivekit.YLKLive;

/** Stand-in for the flow-management holder of the live-kit session. */
public class YLKLiveHolder {

    public static YLKLive getYLKLive() {
        return YLKLive.instance();
    }
}
