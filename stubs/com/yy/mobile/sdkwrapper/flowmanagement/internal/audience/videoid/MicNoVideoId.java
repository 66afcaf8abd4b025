package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid;

/** Stand-in for the flow-management video id of a mic seat. */
public class MicNoVideoId {

    private final int micNo;

    public MicNoVideoId(int micNo) {
        this.micNo = micNo;
    }

    @Override
    public String toString() {
        return "MicNoVideoId{" + micNo + "}";
    }
}
