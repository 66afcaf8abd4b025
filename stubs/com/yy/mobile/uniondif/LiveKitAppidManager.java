package com.yy.mobile.uniondif;

/** Stand-in for the host's live-kit appid by app flavour; the appid is a setting of the run. */
public final class LiveKitAppidManager {

    private static volatile int appid;

    private LiveKitAppidManager() {
    }

    public static int getLiveKitAppid() {
        return appid;
    }

    public static void setLiveKitAppid(int liveKitAppid) {
        appid = liveKitAppid;
    }
}
