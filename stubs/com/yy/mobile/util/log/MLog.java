package com.yy.mobile.util.log;

import android.util.Log;

/** Stand-in for the host's logger: writes to android.util.Log (format arguments as String.format). */
public final class MLog {

    private MLog() {
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    /** A caller may pass itself as the tag: its class name is used. */
    public static void info(Object tag, String format, Object... args) {
        info(tag.getClass().getSimpleName(), format, args);
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, String.valueOf(message), t);
    }

    private static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }
}
