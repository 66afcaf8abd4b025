package com.yy.mobile.ui.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.yy.mobile.config.BasicConfig;

/**
 * Stand-in for the host's single toast: a real Toast on the app context; a new text replaces the
 * one still showing. Calls from other threads are posted to the main thread.
 */
public final class SingleToastUtil {
    private static Toast sToast;

    private SingleToastUtil() {
    }

    public static void showToast(final String text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(text);
                }
            });
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(BasicConfig.getInstance().getAppContext(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
