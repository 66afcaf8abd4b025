package com.yymobile.core.channel;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelError_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.MultiKickOffNotifyEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.MultiKickOffResEventArgs;
import com.yymobile.core.CoreError;
import com.yymobile.core.LiveRxBus;
import com.yy.yylivekit.YLKLive;

import java.util.Map;

/**
 * Plain stand-in for the host's channel link core and the channel server behind it
 * (ICoreManagerBase.getChannelLinkCore() returns ChannelLinkCoreStandIn.INSTANCE). joinChannel
 * answers at once, per the settings below: the signal event goes on RxBus (kick-off on LiveRxBus);
 * on success the host's flow management first starts the live-kit session join (YLKLive), which
 * later pushes that join's media flow state on FlowChannelStatusObservable (its joinResultCode
 * decides JOIN_SUCCESS or JOIN_FAILED).
 */
public class ChannelLinkCoreStandIn implements IChannelLinkCore {

    public static final ChannelLinkCoreStandIn INSTANCE = new ChannelLinkCoreStandIn();

    /** What the channel server answers to a join. */
    public enum JoinReply {
        SUCCESS, ERROR, TIMEOUT, NO_CHANNEL, KICK_OFF_RES, KICK_OFF_NOTIFY, NONE
    }

    public static volatile JoinReply joinReply = JoinReply.SUCCESS;
    /** The error carried by ERROR, TIMEOUT and NO_CHANNEL events. */
    public static volatile CoreError joinError;

    private volatile ChannelState state = ChannelState.No_Channel;
    private volatile ChannelInfo current;

    /** Clears the settings and leaves any channel. */
    public static void reset() {
        joinReply = JoinReply.SUCCESS;
        joinError = null;
        INSTANCE.leaveChannel();
    }

    @Override
    public void joinChannel(long sid, long ssid, String templateId, Map<String, String> extendInfo) {
        ChannelInfo info = new ChannelInfo();
        info.topSid = sid;
        info.subSid = ssid;
        info.topASid = sid;
        switch (joinReply) {
            case SUCCESS:
                current = info;
                state = ChannelState.In_Channel;
                YLKLive.instance().join(LoginUtil.getUid(), sid, ssid);
                RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(info));
                break;
            case ERROR:
                RxBus.getDefault().post(new IChannelLinkClient_onRequestJoinChannelError_EventArgs(info, joinError));
                break;
            case TIMEOUT:
                RxBus.getDefault().post(new IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs(info, joinError));
                break;
            case NO_CHANNEL:
                RxBus.getDefault().post(new IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs(info, joinError));
                break;
            case KICK_OFF_RES:
                LiveRxBus.getInstance().post(new MultiKickOffResEventArgs(sid));
                break;
            case KICK_OFF_NOTIFY:
                LiveRxBus.getInstance().post(new MultiKickOffNotifyEventArgs(sid));
                break;
            default:
                break;
        }
    }

    @Override
    public void leaveChannel() {
        state = ChannelState.No_Channel;
        current = null;
        YLKLive.instance().leave();
    }

    @Override
    public ChannelState getChannelState() {
        return state;
    }

    @Override
    public ChannelInfo getCurrentChannelInfo() {
        return current;
    }
}
