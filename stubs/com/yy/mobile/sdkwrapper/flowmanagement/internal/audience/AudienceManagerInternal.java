package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience;

/** Plain stand-in for the flow-management audience manager (remembers the fast-access cancel). */
public class AudienceManagerInternal {

    private static final AudienceManagerInternal INSTANCE = new AudienceManagerInternal();

    private volatile boolean fastAccessCancelled;

    public static AudienceManagerInternal getInstance() {
        return INSTANCE;
    }

    public void cancelFastAccess() {
        fastAccessCancelled = true;
    }
}
