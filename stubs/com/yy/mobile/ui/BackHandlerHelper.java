package com.yy.mobile.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Stand-in for the host's back-key helper for template pages: back first pops the innermost back
 * stack of the visible fragments (containers and their components); only when none has one does
 * the activity handle it.
 */
public final class BackHandlerHelper {
    private BackHandlerHelper() {
    }

    /** @return true when a fragment back stack took the back press */
    public static boolean handleBackPress(FragmentActivity activity) {
        return activity != null && handleBackPress(activity.getSupportFragmentManager());
    }

    private static boolean handleBackPress(FragmentManager fm) {
        for (Fragment fragment : fm.getFragments()) {
            if (fragment != null && fragment.isAdded() && fragment.isVisible()
                    && handleBackPress(fragment.getChildFragmentManager())) {
                return true;
            }
        }
        if (fm.getBackStackEntryCount() > 0 && !fm.isStateSaved()) {
            fm.popBackStack();
            return true;
        }
        return false;
    }
}
