/*
 * Callback that receives the user's choice from the agreement dialog.
 */
package com.yy.mobile.pluginstartlive.startlivecore.agreement

interface IAgreementResult {
    fun onAgree()
    fun onDisagree()
}
