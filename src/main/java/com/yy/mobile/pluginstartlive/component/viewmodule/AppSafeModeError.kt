/*
 * Message-less Throwable whose type alone signals a safe-mode start failure.
 */
package com.yy.mobile.pluginstartlive.component.viewmodule

class AppSafeModeError : Throwable()
