package com.yy.mobile.sdkwrapper.flowmanagement.api.audience;

/** Plain stand-in for the flow-management audience video manager (remembers the mixture flags). */
public class AudienceVideoManager {

    private static final AudienceVideoManager INSTANCE = new AudienceVideoManager();

    private volatile boolean needMixture;
    private volatile boolean needTransCode;

    public static AudienceVideoManager getInstance() {
        return INSTANCE;
    }

    public void setVideoNeedMixture(boolean needMixture, boolean needTransCode) {
        this.needMixture = needMixture;
        this.needTransCode = needTransCode;
    }
}
