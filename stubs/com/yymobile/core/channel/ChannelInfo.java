package com.yymobile.core.channel;

/** Stand-in for the host's channel info: the joined channel's ids. */
public class ChannelInfo {
    public long topSid;
    public long subSid;
    /** The channel's short (display) id. */
    public long topASid;
}
