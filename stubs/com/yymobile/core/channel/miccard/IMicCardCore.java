package com.yymobile.core.channel.miccard;

import io.reactivex.Flowable;

/** Stand-in for the host's mic-card core: queries a user's mic card (cover etc.). */
public interface IMicCardCore {

    Flowable<MicCardProtocol.QueryMicCardRsp> reqQueryMicCard(long sid, long ssid, long uid);
}
