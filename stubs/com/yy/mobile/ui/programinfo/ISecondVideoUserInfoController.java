package com.yy.mobile.ui.programinfo;

/** Stand-in for the host's controller of the second (co-host) video's user info. */
public interface ISecondVideoUserInfoController {
    void release();
}
