package com.yy.mobile.sdkwrapper.flowmanagement.internal.common;

/** Plain stand-in for the flow-management role switch (remembers the anchor role). */
public class RoleManager {

    private static final RoleManager INSTANCE = new RoleManager();

    private volatile boolean anchor;

    public static RoleManager getInstance() {
        return INSTANCE;
    }

    public void setAnchorRole() {
        anchor = true;
    }
}
