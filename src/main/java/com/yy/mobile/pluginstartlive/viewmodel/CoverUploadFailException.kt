/*
 * Signals a failed cover upload; msg holds the same text as message.
 */
package com.yy.mobile.pluginstartlive.viewmodel

class CoverUploadFailException(var msg: String) : Exception(msg) {


}
