package com.yy.mobile.plugin.main.events;

import com.yymobile.core.CoreError;
import com.yymobile.core.channel.ChannelInfo;

/** Stand-in for the host's bus event: the channel server has no such channel. */
public class IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs {

    private final ChannelInfo channelInfo;
    private final CoreError error;

    public IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs(ChannelInfo channelInfo, CoreError error) {
        this.channelInfo = channelInfo;
        this.error = error;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public CoreError getError() {
        return error;
    }
}
