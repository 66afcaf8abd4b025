/*
 * Contract for starting and stopping a live session, with each server reply delivered as an RxJava
 * Single.
 */
package com.yy.mobile.pluginstartlive.startlivecore.auth

import com.yy.mobile.pluginstartlive.startlivecore.PreviewInfo

import io.reactivex.Single

import protocol.server.nano.MeipaiVideoStartLive.StartLivingRsp
import protocol.server.nano.MeipaiVideoStartLive.StopLivingRsp

interface IMPAuthCore{

    /**
     * 发送开播请求并校验返回结果
     */
    fun onCheckChannel(previewCoverData: PreviewInfo): Single<StartLivingRsp>

    fun onLeaveChannel(): Single<StopLivingRsp>
}
