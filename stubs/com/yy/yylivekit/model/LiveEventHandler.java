package com.yy.yylivekit.model;

/** Stand-in for the live-kit channel event callbacks (media SDK, not rebuilt). */
public interface LiveEventHandler {

    void onJoinSuccess(Channel channel);

    void onJoinFailed(int code, String msg);

    void onLeave();
}
