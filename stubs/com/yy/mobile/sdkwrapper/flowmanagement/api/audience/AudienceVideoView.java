package com.yy.mobile.sdkwrapper.flowmanagement.api.audience;

import android.content.Context;
import android.view.SurfaceView;

import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid.MicNoVideoId;

/**
 * Plain stand-in for the flow-management audience video view (no decoding or rendering): remembers
 * whether video is enabled, which video it plays and whether it was released.
 */
public class AudienceVideoView extends SurfaceView {

    private boolean videoEnable;
    private MicNoVideoId playing;
    private boolean released;

    public AudienceVideoView(Context context) {
        super(context);
    }

    public void setVideoEnable(boolean enable) {
        videoEnable = enable;
    }

    public void start(MicNoVideoId videoId) {
        if (!released) {
            playing = videoId;
        }
    }

    public void stop() {
        playing = null;
    }

    public void release() {
        playing = null;
        released = true;
    }
}
