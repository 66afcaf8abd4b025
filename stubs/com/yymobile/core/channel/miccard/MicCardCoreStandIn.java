package com.yymobile.core.channel.miccard;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Flowable;

/**
 * Plain stand-in for the mic-card server: answers each query with the uid's card, holding the cover
 * url a run or test set for that uid (none set: the uid has no card).
 */
public class MicCardCoreStandIn implements IMicCardCore {

    public static final Map<Long, String> coverUrls = new ConcurrentHashMap<>();

    @Override
    public Flowable<MicCardProtocol.QueryMicCardRsp> reqQueryMicCard(long sid, long ssid, long uid) {
        return Flowable.fromCallable(() -> {
            String cover = coverUrls.get(uid);
            MicCardProtocol.QueryMicCardRsp rsp = new MicCardProtocol.QueryMicCardRsp();
            if (cover != null) {
                Map<Uint32, String> card = new HashMap<>();
                card.put(new Uint32(1), cover);
                rsp.getMaiCardInfo().add(card);
            }
            return rsp;
        });
    }
}
