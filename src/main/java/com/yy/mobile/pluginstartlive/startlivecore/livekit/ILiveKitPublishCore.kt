/*
 * Contract for starting and stopping a stream push, plus an observable that broadcasts later
 * publish outcomes to java.util.Observer listeners.
 */
package com.yy.mobile.pluginstartlive.startlivecore.livekit

import io.reactivex.Completable

import java.util.Observable

/**
 * livekit推流
 */
interface ILiveKitPublishCore {
    class ObservablePublish : Observable() {
        var success: Boolean? = null
            set(value){
                field = value
                // setChanged must come first, because notifyObservers does nothing unless the
                // changed flag is set. Every assignment notifies, even a repeated value.
                setChanged()
                notifyObservers(value)
            }
    }

    fun publish(): Completable

    val publishResultObservable: ObservablePublish

    fun stopPublish()
}
