/*
 * Holds current sid and ssid; each assignment, even of an unchanged value, marks it changed and
 * notifies every registered Observer.
 */
package com.yy.mobile.pluginstartlive.startlivecore

import java.util.Observable

class ObservableChannel : Observable() {

    var sid: Long = 0
        set(chnid) {
            field = chnid
            setChanged()
            notifyObservers()
        }

    var ssid: Long = 0
        set(chnid) {
            field = chnid
            setChanged()
            notifyObservers()
        }
}
