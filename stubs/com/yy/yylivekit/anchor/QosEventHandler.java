package com.yy.yylivekit.anchor;

import com.medialib.video.MediaVideoMsg;

/** Stand-in for the live-kit publisher's upload quality callbacks (media SDK, not rebuilt). */
public interface QosEventHandler {

    void onVideoUploadInfoEvent(int uplinkLossRate, int uplinkRtt);

    void onVideoUploadRateEvent(int bitrate, int frameRate);

    void onSuggestDynamicBitrateEvent(int bitrate);

    void onLowDelayEncodeModeInfoEvent(boolean isLowDelayMode);

    /** Default no-op: the plug-in's VideoPublisher does not handle audio link notices. */
    default void onAudioLinkInfoNotify(MediaVideoMsg.MediaLinkInfo audioLinkInfo) {
    }

    void onAudioCaptureErrorEvent(long uid, int errorType);

    void onNotifyForwardStatusInfoEvent(MediaVideoMsg.NotifyForwardStatusInfo info);

    void onVideoPublisherStatInfo(MediaVideoMsg.VideoPublisherStatInfo info);

    void onVideoPublisherLossNotifyInfo(MediaVideoMsg.VideoPulisherLossNotifyInfo info);

    void onVideoLinkInfoNotify(MediaVideoMsg.VideoLinkInfo videoLinkInfo);
}
