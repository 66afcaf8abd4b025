package com.medialib.video;

/** Plain stand-in for the media SDK's notification payloads (media SDK, not rebuilt). */
public class MediaVideoMsg {

    public static class VideoPublisherStatInfo {
    }

    public static class VideoPulisherLossNotifyInfo {
    }

    public static class NotifyForwardStatusInfo {
    }

    public static class MediaLinkInfo {
    }

    public static class VideoLinkInfo {
        public int appId;
        public int state;
        public int ip;
        public int port;
        public int channelId;
    }
}
