package com.yyproto.outlet;

import android.util.SparseArray;

import com.yy.mobile.YYHandlerMgr;

/** Stand-in for the session (channel) protocol of the host's proto SDK. */
public interface ISession {

    /** Asks to join; the answer (SessEvent.ETSessJoinRes) goes later to the watching handler registries. */
    void join(long topSid, long subSid, SparseArray<byte[]> props, byte[] context);

    void leave();

    /** Session events go to mgr from now on. */
    void watch(YYHandlerMgr mgr);

    void revoke(YYHandlerMgr mgr);
}
