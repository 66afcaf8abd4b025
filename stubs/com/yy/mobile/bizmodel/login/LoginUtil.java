package com.yy.mobile.bizmodel.login;

import android.content.Context;

/**
 * Plain stand-in for the host's sign-in state: whether a user is signed in and its uid are settings
 * of the run; showLoginDialog only counts the requests and never signs anyone in.
 */
public final class LoginUtil {

    private static volatile boolean logined;
    private static volatile long uid;
    private static volatile int loginDialogRequests;

    private LoginUtil() {
    }

    public static boolean isLogined() {
        return logined;
    }

    public static long getUid() {
        return uid;
    }

    /** Run setting: the signed-in user (uid) or, with logined false, nobody. */
    public static void setLoginState(boolean isLogined, long userId) {
        logined = isLogined;
        uid = isLogined ? userId : 0;
    }

    public static void showLoginDialog(Context context) {
        loginDialogRequests++;
    }

    /** How many times the login dialog was asked for. */
    public static int getLoginDialogRequests() {
        return loginDialogRequests;
    }

    /** The host syncs the union account's sign-in here; the stand-in's state is set by the run only. */
    public static void synchronizeUnionLoginState() {
    }
}
