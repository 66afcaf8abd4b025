/*
 * Contract for entering a channel by sid and ssid, emitting its info, and leaving.
 */
package com.yy.mobile.pluginstartlive.startlivecore

import com.yymobile.core.channel.ChannelInfo

import io.reactivex.Flowable

interface IChannelCore {

    fun joinChannel(sid: Long, ssid: Long): Flowable<ChannelInfo>

    fun leaveChannel()
}
