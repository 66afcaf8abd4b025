package com.yy.mobile.sdkwrapper.flowmanagement.api.channel;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.FlowChannelInfo;
import com.yy.yylivekit.YLKLive;
import com.yy.yylivekit.model.Channel;

/** Stand-in for the flow-management channel manager: the channel the live-kit session has joined. */
public class LiveKitChannelManager {

    private static final LiveKitChannelManager INSTANCE = new LiveKitChannelManager();

    public static LiveKitChannelManager getInstance() {
        return INSTANCE;
    }

    /** Null unless the live-kit session is joined. */
    public FlowChannelInfo getChannelInfo() {
        YLKLive live = YLKLive.instance();
        Channel channel = live.getChannel();
        if (live.getState() != YLKLive.State.Joined || channel == null) {
            return null;
        }
        return new FlowChannelInfo(live.getUid(), channel.top, channel.sub);
    }
}
