/*
 * Runs the anchor's preparation before going live. start() first gets a location, then launches an
 * OpPrepareLive operation through the shared Service with the quality weight, the channel and that
 * location, and passes the operation's outcome to the Callback. Because mockLocating answers
 * synchronously, everything up to the launch happens inside start().
 */
package com.yy.mobile.pluginstartlive.demoanchor;

import com.yy.mobile.pluginstartlive.startlivecore.yyimpl.OpPrepareLive;
import com.yy.yylivekit.model.Channel;
import com.yy.yylivekit.model.VideoQuality;
import com.yy.yylivekit.services.Service;

import java.util.List;

public class PreparingFlow implements SystemLocation.SystemLocationListener, OpPrepareLive.Completion {

    public interface Callback {
        void onPrepareSuccess(long top, long sub);
        void onPrepareFailure(String msg);
    }

    private final VideoQuality videoQuality;
    private final Channel channel;
    private final Callback callback;

    PreparingFlow(VideoQuality videoQuality, Channel channel, Callback callback) {
        this.videoQuality = videoQuality;
        this.channel = channel;
        this.callback = callback;
    }

    void start() {
        acquireLocation();
    }

    private void acquireLocation() {
        SystemLocation.mockLocating(this);
    }

    @Override
    public void onReceiveLocation(SystemLocation.LocationInfo location) {
        prepare(location);
    }

    private void prepare(SystemLocation.LocationInfo info) {
        Service.instance().launch(new OpPrepareLive(VideoQuality.weight(videoQuality), channel, info, this));
    }

    @Override
    public void didSucceedPreparing(Channel channel) {
        // Reports the ids of the channel handed back by the operation, which shadows the field of
        // the same name.
        callback.onPrepareSuccess(channel.top, channel.sub);
    }

    @Override
    public void onPendingChannelSelection(List<Long> channelIdList) {
        // The offered channel list is ignored, and a pending selection is reported as a failure
        // with a fixed message.
        callback.onPrepareFailure("当前用户未绑定直播间");
    }

    @Override
    public void didFailedPreparing(OpPrepareLive.Failure failure, String message) {
        callback.onPrepareFailure(message);
    }
}
