/*
 * Lets a View click listener serve as a dialog button listener.
 */
package com.yy.mobile.pluginstartlive.demoanchor

import android.content.DialogInterface
import android.view.View

internal class ConfirmClickListener(private val onConfirm: View.OnClickListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The view argument is always null, whichever dialog button fired.
        onConfirm.onClick(null)
    }
}
