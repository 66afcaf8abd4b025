/*
 * Immutable value holding an anchor's uid, channel ids and actid.
 */
package com.yy.mobile.pluginstartlive.startlivecore

data class AnchorInfo(val uid: Long, val sid: Long, val ssid: Long, val actid: String)
