package com.yymobile.core.channel;

/** Stand-in for the host's channel link state. */
public enum ChannelState {
    No_Channel,
    In_Channel
}
