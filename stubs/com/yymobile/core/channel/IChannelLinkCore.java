package com.yymobile.core.channel;

import java.util.Map;

/** Stand-in for the host's channel link core (ICoreManagerBase.getChannelLinkCore()). */
public interface IChannelLinkCore {

    /** Asks the channel server to join; the outcome comes as an event on the host's buses. */
    void joinChannel(long sid, long ssid, String templateId, Map<String, String> extendInfo);

    void leaveChannel();

    ChannelState getChannelState();

    /** The joined channel, or null when not in a channel. */
    ChannelInfo getCurrentChannelInfo();
}
