package com.yy.mobile.sdkwrapper.flowmanagement.base.channel;

/** Stand-in for the flow (media) channel join state. */
public enum FlowChannelState {
    LEAVED,
    JOIN_SUCCESS,
    JOIN_FAILED
}
