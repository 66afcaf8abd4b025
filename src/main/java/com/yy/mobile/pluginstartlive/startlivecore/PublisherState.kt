/*
 * Tracks broadcast state, starting at Idle; setState notifies Observable observers only when the
 * new value differs from the current one, so repeated sets cause no extra notifications.
 */
package com.yy.mobile.pluginstartlive.startlivecore

import java.util.Observable

class PublisherState : Observable() {

    enum class InnerState {
        Idle,//未直播
        Pending,//等待开播
        Publishing//直播中
    }

    private var state: InnerState? = InnerState.Idle

    fun getState(): InnerState? = state

    fun setState(state: InnerState) {
        if (state == this.state) {
            return
        }
        this.state = state
        setChanged()
        notifyObservers()
    }

    val isPublishing: Boolean
        get() = state == InnerState.Publishing
}
