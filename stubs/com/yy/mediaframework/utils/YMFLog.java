package com.yy.mediaframework.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Stand-in for the media framework's logger: android Log. The tag may be a string or an object. */
public class YMFLog {

    public static void info(Object tag, String msg) {
        Log.i(tagOf(tag), msg);
    }

    public static void warn(Object tag, String msg) {
        Log.w(tagOf(tag), msg);
    }

    public static void error(Object tag, String msg) {
        Log.e(tagOf(tag), msg);
    }

    public static String stackTraceOf(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    private static String tagOf(Object tag) {
        return tag instanceof String ? (String) tag : tag == null ? "YMFLog" : tag.getClass().getSimpleName();
    }
}
