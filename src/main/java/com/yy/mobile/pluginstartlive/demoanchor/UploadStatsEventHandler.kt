/*
 * Shows upload quality stats from the publisher in three text views. These are loss rate with
 * round-trip time, current bitrate with frame rate, and suggested bitrate. Only those three events
 * update the UI. All other QoS callbacks are left empty.
 */
package com.yy.mobile.pluginstartlive.demoanchor

import android.annotation.SuppressLint
import android.widget.TextView
import com.medialib.video.MediaVideoMsg
import com.medialib.video.MediaVideoMsg.MediaLinkInfo
import com.yy.yylivekit.anchor.QosEventHandler

class UploadStatsEventHandler(
    private val uploadInfoTextView: TextView,
    private val uploadRateTextView: TextView,
    private val suggestBitrateTextView: TextView
) : QosEventHandler {
    /**
     * The SetTextI18n lint warning is suppressed because the text is built with string templates.
     */
    @SuppressLint("SetTextI18n")
    override fun onVideoUploadInfoEvent(uplinkLossRate: Int, uplinkRtt: Int) {
        uploadInfoTextView.text = "丢包率: $uplinkLossRate% rtt: ${uplinkRtt}ms"
    }

    @SuppressLint("SetTextI18n")
    override fun onVideoUploadRateEvent(bitrate: Int, frameRate: Int) {
        //1000转换成kbps
        uploadRateTextView.text = "码率: ${bitrate / 1000}kbps 帧率: ${frameRate}fps"
    }

    @SuppressLint("SetTextI18n")
    override fun onSuggestDynamicBitrateEvent(bitrate: Int) {
        // Integer division drops the remainder, so for example 1999 shows as 1kbps.
        suggestBitrateTextView.text = "建议码率: ${bitrate / 1000}kbps"
    }

    /**
     * The remaining callbacks are required by the interface but ignored here.
     */
    override fun onLowDelayEncodeModeInfoEvent(isLowDelayMode: Boolean) {

    }

    override fun onAudioLinkInfoNotify(audioLinkInfo: MediaLinkInfo) {

    }

    override fun onAudioCaptureErrorEvent(uid: Long, errorType: Int) {
    }

    override fun onNotifyForwardStatusInfoEvent(notifyForwardStatusInfo: MediaVideoMsg.NotifyForwardStatusInfo) {
    }

    override fun onVideoPublisherStatInfo(videoPublisherStatInfo: MediaVideoMsg.VideoPublisherStatInfo) {

    }

    override fun onVideoPublisherLossNotifyInfo(videoPublisherLossNotifyInfo: MediaVideoMsg.VideoPulisherLossNotifyInfo) {

    }

    override fun onVideoLinkInfoNotify(videoLinkInfo: MediaVideoMsg.VideoLinkInfo) {

    }
}
