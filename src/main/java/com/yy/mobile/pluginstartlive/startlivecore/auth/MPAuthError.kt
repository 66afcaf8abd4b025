/*
 * Error carrying the failure code, the server message and the sid/ssid pair from a rejected start
 * response.
 */
package com.yy.mobile.pluginstartlive.startlivecore.auth

class MPAuthError(
    val code: AuthFailCode,
    val msg: String,
    val sid: Long,
    val ssid: Long
) : Throwable(msg)
