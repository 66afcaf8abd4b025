package com.yy.mobile.pluginstartlive.demoanchor

import android.content.Context

/**
 * Screen density of the demo anchor screen, read from the context's display when the screen opens.
 */
object Dimens {
    /**
     * Stays 1f until init runs, so anything scaled earlier is not scaled at all.
     */
    var density: Float = 1f
        private set

    fun init(context: Context) {
        density = context.resources.displayMetrics.density
    }
}
