/*
 * Message-less Throwable whose type alone signals a live-agreement start failure.
 */
package com.yy.mobile.pluginstartlive.component.viewmodule

class LiveAgreementError : Throwable()
