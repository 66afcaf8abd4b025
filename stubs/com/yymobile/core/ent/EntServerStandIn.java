package com.yymobile.core.ent;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.yy.mobile.bizmodel.login.LoginUtil;

import java.util.HashSet;
import java.util.Set;

import protocol.server.nano.MeipaiVideoStartLive;
import protocol.server.nano.MeipaiVideoStartLive.PopWinNotify;
import protocol.server.nano.MeipaiVideoStartLive.StartLivingReq;
import protocol.server.nano.MeipaiVideoStartLive.StartLivingRsp;
import protocol.server.nano.MeipaiVideoStartLive.StopLivingRsp;

/**
 * Plain in-process stand-in for the ent-protocol server (start/stop live of MeipaiVideoStartLive).
 * It decodes each request packet and answers from the settings below, which a run or test sets.
 * Nobody is an anchor until a uid is put in anchorUids.
 */
public final class EntServerStandIn {

    /** false: the server answers nothing, so the request fails with EntError. */
    public static volatile boolean reachable = true;
    /** Uids allowed to start a live. */
    public static final Set<Long> anchorUids = new HashSet<>();
    /** Answer to an anchor's StartLivingReq. */
    public static volatile int startResult = 0;
    public static volatile String startReason = "";
    public static volatile int grantedSid = 0;
    public static volatile int grantedSsid = 0;
    public static volatile String grantedActid = "";
    /** Answer to a StartLivingReq from a uid that is not an anchor. */
    private static final int NOT_ANCHOR_RESULT = -1;
    private static final String NOT_ANCHOR_REASON = "not an anchor";

    /** actid of the live the server has granted and not yet stopped, or null. */
    private static volatile String liveActid;

    private EntServerStandIn() {
    }

    /** Clears the settings and the live. */
    public static void reset() {
        reachable = true;
        synchronized (anchorUids) {
            anchorUids.clear();
        }
        startResult = 0;
        startReason = "";
        grantedSid = 0;
        grantedSsid = 0;
        grantedActid = "";
        liveActid = null;
    }

    /** The reply to req, or null when there is none. */
    static EntCoreStandIn.Packet handle(EntCoreStandIn.Packet req) throws EntError {
        if (!reachable || req.max != MeipaiVideoStartLive.MP_VIDEO) {
            return null;
        }
        try {
            switch (req.min) {
                case MeipaiVideoStartLive.START_LIVING_REQ:
                    return EntCoreStandIn.Packet.of(startLiving(MessageNano.mergeFrom(new StartLivingReq(), req.body)));
                case MeipaiVideoStartLive.STOP_LIVING_REQ:
                    return EntCoreStandIn.Packet.of(stopLiving());
                default:
                    return null;
            }
        } catch (InvalidProtocolBufferNanoException e) {
            throw new EntError("server cannot decode request: " + e.getMessage());
        }
    }

    private static StartLivingRsp startLiving(StartLivingReq req) {
        long uid = req.mpUid != 0 ? req.mpUid & 0xFFFFFFFFL : LoginUtil.getUid();
        boolean anchor;
        synchronized (anchorUids) {
            anchor = anchorUids.contains(uid);
        }
        StartLivingRsp rsp = new StartLivingRsp();
        if (!anchor) {
            rsp.result = NOT_ANCHOR_RESULT;
            rsp.reason = NOT_ANCHOR_REASON;
            return rsp;
        }
        rsp.result = startResult;
        rsp.reason = startReason;
        if (startResult == 0) {
            rsp.topcid = grantedSid;
            rsp.subcid = grantedSsid;
            rsp.actid = grantedActid;
            liveActid = grantedActid;
        }
        return rsp;
    }

    private static StopLivingRsp stopLiving() {
        StopLivingRsp rsp = new StopLivingRsp();
        rsp.actid = liveActid == null ? "" : liveActid;
        liveActid = null;
        return rsp;
    }

    /** The server ends the current live: broadcasts a StopLivingRsp with its actid. */
    public static void endLive(int result, String reason) {
        StopLivingRsp rsp = new StopLivingRsp();
        rsp.result = result;
        rsp.reason = reason;
        rsp.actid = liveActid == null ? "" : liveActid;
        liveActid = null;
        EntCoreStandIn.INSTANCE.push(rsp);
    }

    /** The server pops a window (punishment notice) to the anchor. */
    public static void popWin(int type, String msg) {
        PopWinNotify notify = new PopWinNotify();
        notify.type = type;
        notify.msg = msg;
        EntCoreStandIn.INSTANCE.push(notify);
    }
}
