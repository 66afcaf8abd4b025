package com.yy.mobile.ui.programinfo;

import android.support.v4.app.FragmentManager;

/**
 * Plain stand-in for the host's default second-video user info controller (host UI, not rebuilt):
 * keeps the fragment manager it works in until released.
 */
public class SecondVideoUserInfoController implements ISecondVideoUserInfoController {
    private FragmentManager mFragmentManager;

    public SecondVideoUserInfoController(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    @Override
    public void release() {
        mFragmentManager = null;
    }
}
