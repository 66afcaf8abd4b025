/*
 * A mutable string set that starts with the camera and audio-recording permissions.
 */
package com.yy.mobile.pluginstartlive.demoanchor

internal class GreedyPermissionSet : HashSet<String>() {
    init {
        super.add("android.permission.CAMERA")
        super.add("android.permission.RECORD_AUDIO")
    }
}
