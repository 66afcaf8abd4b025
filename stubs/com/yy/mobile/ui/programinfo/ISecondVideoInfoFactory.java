package com.yy.mobile.ui.programinfo;

import android.support.v4.app.FragmentManager;

/** Stand-in for the host's routed factory of second-video user info controllers. */
public interface ISecondVideoInfoFactory {
    ISecondVideoUserInfoController createSecondVideoController(FragmentManager fragmentManager);
}
