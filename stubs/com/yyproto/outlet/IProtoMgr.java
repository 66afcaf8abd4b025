package com.yyproto.outlet;

/** Stand-in for the host's proto SDK manager: hands out the session (SessionStandIn.INSTANCE). */
public class IProtoMgr {

    private static final IProtoMgr INSTANCE = new IProtoMgr();

    public static IProtoMgr instance() {
        return INSTANCE;
    }

    public ISession getSess() {
        return SessionStandIn.INSTANCE;
    }
}
