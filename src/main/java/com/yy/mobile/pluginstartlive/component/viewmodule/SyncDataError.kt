/*
 * Signals that syncing data failed, either at creation or on retry.
 */
package com.yy.mobile.pluginstartlive.component.viewmodule

class SyncDataError: Throwable()
