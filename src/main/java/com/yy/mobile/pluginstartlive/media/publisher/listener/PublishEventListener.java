/*
 * Receives publisher-side notices from the media library: statistics, packet-loss notices,
 * cross-channel forward status, and audio capture errors tagged with a user id and an error type.
 */
package com.yy.mobile.pluginstartlive.media.publisher.listener;

import com.medialib.video.MediaVideoMsg;

public interface PublishEventListener {

    void onVideoPublisherStatInfo(MediaVideoMsg.VideoPublisherStatInfo statInfo);

    void onVideoPublisherLossNotifyInfo(MediaVideoMsg.VideoPulisherLossNotifyInfo lossNotifyInfo);

    void onTransForwardStatusInfoEvent(MediaVideoMsg.NotifyForwardStatusInfo notifyForwardStatusInfo);

    void onAudioCaptureErrorEvent(long uid, int errorType);

}
