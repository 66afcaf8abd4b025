package com.yy.mobile.uniondif;

/** Stand-in for the host's live-kit appid by app flavour; this host has appid 0. */
public final class LiveKitAppidManager {

    private LiveKitAppidManager() {
    }

    public static int getLiveKitAppid() {
        return 0;
    }
}
