package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality;

/** Plain stand-in for the flow-management stream line manager (remembers that publishing stopped). */
public class StreamLineManagerInternal {

    private static final StreamLineManagerInternal INSTANCE = new StreamLineManagerInternal();

    private volatile boolean publishing = true;

    public static StreamLineManagerInternal getInstance() {
        return INSTANCE;
    }

    public void onStopPublish() {
        publishing = false;
    }
}
