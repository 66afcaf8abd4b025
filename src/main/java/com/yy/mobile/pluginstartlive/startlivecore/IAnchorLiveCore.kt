/*
 * Contract for starting and stopping a broadcast: startLive completes asynchronously from preview
 * input, while publish state, elapsed duration and current channel ids are exposed as observable
 * holders for listeners.
 */
package com.yy.mobile.pluginstartlive.startlivecore

import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject

/**
 * des : 开播相关api
 */

interface IAnchorLiveCore {



    /**
     * 开播
     * @param previewInfo 预览页信息
     */
    fun startLive(previewInfo: PreviewInfo): Completable

    /**
     * 直播状态监听
     */
    val observablePublisherState: PublisherState

    /**
     * 当前主播信息
     */
    var currentAnchorInfo: AnchorInfo?

    fun setPublishState(state: PublisherState.InnerState)

    fun getPublishState(): PublisherState.InnerState?

    /**
     * 关播
     */
    fun stopLive(leaveAuthChannel :Boolean = true)

    val duration: BehaviorSubject<Long>

    val observableChannel: ObservableChannel
}
