/*
 * Shows a live-streaming agreement dialog with an optional result callback, and reports the
 * agreement state as a boolean.
 */
package com.yy.mobile.pluginstartlive.startlivecore.agreement

import android.content.Context

interface IAgreementCore {

    fun showLiveAgreementDialog(context: Context, agreementResult: IAgreementResult?=null)

    fun getLiveAgreement():Boolean
}
