package com.yy;

import com.duowan.mobile.mediaproxy.MediaInvoke;

/** Plain stand-in for the media SDK entry point (media SDK, not rebuilt). */
public class IMediaVideoSDK {

    private static final IMediaVideoSDK INSTANCE = new IMediaVideoSDK();

    private final MediaInvoke media = new MediaInvoke();

    public static IMediaVideoSDK instance() {
        return INSTANCE;
    }

    public MediaInvoke getMedia() {
        return media;
    }
}
