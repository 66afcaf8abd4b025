package com.yy.mobile.util.taskexecutor;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the host's task executor: posts to a main-thread Handler. */
public final class YYTaskExecutor {

    private YYTaskExecutor() {
    }

    public static void postToMainThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
