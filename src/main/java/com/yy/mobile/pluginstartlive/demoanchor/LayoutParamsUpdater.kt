/*
 * A Runnable that, when run, sets the given FrameLayout parameters on the root view.
 */
package com.yy.mobile.pluginstartlive.demoanchor

import android.view.View
import android.widget.FrameLayout

internal class LayoutParamsUpdater(private val rootView: View, private val params: FrameLayout.LayoutParams?) : Runnable {
    override fun run() {
        rootView.layoutParams = params
    }

}
