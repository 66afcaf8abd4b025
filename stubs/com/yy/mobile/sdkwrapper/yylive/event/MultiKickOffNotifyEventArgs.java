package com.yy.mobile.sdkwrapper.yylive.event;

/** Stand-in for the live SDK wrapper's multi-login kick-off event (notice: the user entered this channel on another device). */
public class MultiKickOffNotifyEventArgs {

    private final long sid;

    public MultiKickOffNotifyEventArgs(long sid) {
        this.sid = sid;
    }

    public long getSid() {
        return sid;
    }
}
