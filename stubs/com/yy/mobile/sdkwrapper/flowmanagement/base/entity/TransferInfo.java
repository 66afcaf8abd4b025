package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

import com.yy.yylivekit.model.Channel;

/** Stand-in for the flow-management transfer target; builds the live-kit one. */
public class TransferInfo {

    /** What is filtered out of the transferred stream. */
    public enum FilterType {
        Nil,
        Video,
        Audio
    }

    private final FlowChannelInfo channelInfo;
    private final long micNo;
    private final FilterType filterType;

    public TransferInfo(FlowChannelInfo channelInfo, long micNo, FilterType filterType) {
        this.channelInfo = channelInfo;
        this.micNo = micNo;
        this.filterType = filterType == null ? FilterType.Nil : filterType;
    }

    public com.yy.yylivekit.model.TransferInfo getTransferInfo() {
        return new com.yy.yylivekit.model.TransferInfo(channelInfo.getUid(),
                new Channel(channelInfo.getTopSid(), channelInfo.getSubSid()), micNo,
                filterType != FilterType.Audio, filterType != FilterType.Video);
    }

    @Override
    public String toString() {
        return "TransferInfo{" + channelInfo + ", mic=" + micNo + ", filter=" + filterType + "}";
    }
}
