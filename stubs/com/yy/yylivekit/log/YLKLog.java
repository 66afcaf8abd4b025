package com.yy.yylivekit.log;

import android.util.Log;

/** Stand-in for the live-kit logger: android Log. */
public class YLKLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
