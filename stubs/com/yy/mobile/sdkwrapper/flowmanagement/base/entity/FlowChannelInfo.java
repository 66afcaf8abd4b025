package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

/** Stand-in for the flow-management channel identity (uid, top / sub channel). */
public class FlowChannelInfo {

    private final long uid;
    private final long topSid;
    private final long subSid;

    public FlowChannelInfo(long uid, long topSid, long subSid) {
        this.uid = uid;
        this.topSid = topSid;
        this.subSid = subSid;
    }

    public long getUid() {
        return uid;
    }

    public long getTopSid() {
        return topSid;
    }

    public long getSubSid() {
        return subSid;
    }

    @Override
    public String toString() {
        return "FlowChannelInfo{uid=" + uid + ", " + topSid + "/" + subSid + "}";
    }
}
