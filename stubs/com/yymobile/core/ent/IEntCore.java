package com.yymobile.core.ent;

import com.yymobile.core.ent.protos.EntMessageNano;

import io.reactivex.Flowable;

/** Stand-in for the host's ent-protocol core: request/response and server broadcasts. */
public interface IEntCore {

    /** Sends req; emits the reply decoded as rspClass, or fails with EntError. */
    <T extends EntMessageNano> Flowable<T> sendAsFlowable(Class<T> rspClass, EntMessageNano req);

    /** Every broadcast of the type pair of cls, decoded as cls. */
    <T extends EntMessageNano> Flowable<T> registerBroadcast(Class<T> cls);
}
