/*
 * Builds TransferInfo values that name a source channel, a mic number and a filter type. The
 * source comes either from explicit ids or from the channel LiveKitChannelManager currently
 * reports.
 */
package com.yy.mobile.pluginstartlive.lianmai.coreimpl;

import com.yy.mobile.sdkwrapper.flowmanagement.api.channel.LiveKitChannelManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.FlowChannelInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.TransferInfo;

public class TransferInfoBuilder {
    // 以当前频道信息作为转推源
    public TransferInfo build(long micNo, TransferInfo.FilterType filterType) {
        FlowChannelInfo channelInfo = LiveKitChannelManager.getInstance().getChannelInfo();
        if (channelInfo != null) {
            return build(channelInfo.getUid(), channelInfo.getTopSid(), channelInfo.getSubSid(),
                    micNo, filterType);
        }
        // Returns null when no current channel is known, so callers must check the result.
        return null;
    }

    public TransferInfo build(long uid, long sid, long ssid, long micNo, TransferInfo.FilterType filterType) {
        FlowChannelInfo channelInfo = new FlowChannelInfo(uid, sid, ssid);
        return new TransferInfo(channelInfo, micNo, filterType);
    }
}
