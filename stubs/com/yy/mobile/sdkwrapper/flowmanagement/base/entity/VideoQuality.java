package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

/** Stand-in for the flow-management video quality, mapped onto the live-kit preset. */
public enum VideoQuality {
    HD(com.yy.yylivekit.model.VideoQuality.HD);

    private final com.yy.yylivekit.model.VideoQuality videoQuality;

    VideoQuality(com.yy.yylivekit.model.VideoQuality videoQuality) {
        this.videoQuality = videoQuality;
    }

    public com.yy.yylivekit.model.VideoQuality getVideoQuality() {
        return videoQuality;
    }
}
