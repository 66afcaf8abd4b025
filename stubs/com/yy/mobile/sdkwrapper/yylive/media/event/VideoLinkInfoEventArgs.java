package com.yy.mobile.sdkwrapper.yylive.media.event;

/** Stand-in for the live SDK wrapper's bus event: the video link (server connection) info changed. */
public class VideoLinkInfoEventArgs {

    public final int appId;
    public final int state;
    public final int ip;
    public final int port;
    public final int channelId;

    public VideoLinkInfoEventArgs(int appId, int state, int ip, int port, int channelId) {
        this.appId = appId;
        this.state = state;
        this.ip = ip;
        this.port = port;
        this.channelId = channelId;
    }
}
