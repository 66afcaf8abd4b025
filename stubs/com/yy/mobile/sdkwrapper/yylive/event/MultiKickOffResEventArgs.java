package com.yy.mobile.sdkwrapper.yylive.event;

/** Stand-in for the live SDK wrapper's multi-login kick-off event (answer to a join: the user is in this channel on another device). */
public class MultiKickOffResEventArgs {

    private final long sid;

    public MultiKickOffResEventArgs(long sid) {
        this.sid = sid;
    }

    public long getSid() {
        return sid;
    }
}
