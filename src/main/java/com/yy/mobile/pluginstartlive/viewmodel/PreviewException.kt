/*
 * Signals a preview with no cover chosen; msg holds the same text as message.
 */
package com.yy.mobile.pluginstartlive.viewmodel

class PreviewException(var msg: String) : Exception(msg) {

}
