/*
 * Contract for a data sync step that reports only completion or failure.
 */
package com.yy.mobile.pluginstartlive.syncdata

import io.reactivex.Completable

interface ISyncDataBeforeStartLive {
    fun syncData(): Completable
}
