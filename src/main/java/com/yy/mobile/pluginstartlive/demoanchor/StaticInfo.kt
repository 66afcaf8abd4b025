/*
 * Holds the live kit appid. It is read once, when the object first loads, and can be reassigned.
 */
package com.yy.mobile.pluginstartlive.demoanchor

import com.yy.mobile.uniondif.LiveKitAppidManager

object StaticInfo {
    var appid: Int = LiveKitAppidManager.getLiveKitAppid()
}
