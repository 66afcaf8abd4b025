/*
 * Wraps a Context so it reports a fixed package name and acts as its own application context.
 */
package com.renvozo

import android.content.Context
import android.content.ContextWrapper

class MeipaiContextWrapper(val context: Context) : ContextWrapper(context) {
    override fun getPackageName(): String {
        return "com.renvozo.test"
    }

    override fun getApplicationContext(): Context {
        return this
    }
}
