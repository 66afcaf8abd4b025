/*
 * Holds two extension helpers: one writes a throwable's message and then each stack frame to the
 * error log, the other fetches a ViewModel scoped to the hosting activity.
 */
package com.yy.mobile.pluginstartlive.util

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity

import com.yy.mobile.util.log.MLog

fun Throwable.printStackTraceToLog() {
    MLog.error("Error", message)
    // Each frame is logged as class:file:method:line with an empty tag, one log line per frame.
    stackTrace?.forEach { element ->
        MLog.error(
                "",
                "${element.className}:${element.fileName}:${element.methodName}:${element.lineNumber}"
        )
    }
}

fun <T : ViewModel> Context.getViewModule(clazz: Class<T>): T? {
    // Only a FragmentActivity can scope a ViewModel here; any other Context, such as an
    // application context, yields null.
    return when (this) {
        is FragmentActivity -> {
            // Repeated calls on the same activity return the same instance until that activity is
            // finished.
            ViewModelProviders.of(this).get(clazz)
        }
        else -> {
            null
        }
    }
}
