package com.yyproto.outlet;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.yy.mobile.YYHandlerMgr;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plain in-process stand-in for the session server. A join is answered on the main looper from the settings below; kick-outs are triggered by a run or test.
 */
public class SessionStandIn implements ISession {

    public static final SessionStandIn INSTANCE = new SessionStandIn();

    private static final int JOIN_RES = 20001;
    private static final int MULTI_KICK = 20017;
    private static final int MULTI_KICK_NTF = 20018;
    private static final int SUCCESS = 200;

    /** Answer to a join: 200 joins, any other value is the failure id. */
    public static volatile int joinErrId = SUCCESS;
    /** false: joins get no answer (the caller's timeout decides). */
    public static volatile boolean answerJoin = true;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<YYHandlerMgr> watchers = new CopyOnWriteArrayList<>();
    private volatile long topSid;
    private volatile long subSid;
    private volatile boolean joined;

    /** Clears the settings and the session. */
    public static void reset() {
        joinErrId = SUCCESS;
        answerJoin = true;
        INSTANCE.watchers.clear();
        INSTANCE.joined = false;
    }

    @Override
    public void join(long topSid, long subSid, SparseArray<byte[]> props, byte[] context) {
        this.topSid = topSid;
        this.subSid = subSid;
        if (!answerJoin) {
            return;
        }
        final SessEvent.ETSessJoinRes res = new SessEvent.ETSessJoinRes();
        res.mErrId = joinErrId;
        res.mSuccess = res.mErrId == SUCCESS;
        res.mRootSid = topSid;
        res.mSubSid = subSid;
        joined = res.mSuccess;
        send(JOIN_RES, res);
    }

    @Override
    public void leave() {
        joined = false;
    }

    @Override
    public void watch(YYHandlerMgr mgr) {
        if (!watchers.contains(mgr)) {
            watchers.add(mgr);
        }
    }

    @Override
    public void revoke(YYHandlerMgr mgr) {
        watchers.remove(mgr);
    }

    /** The server finds the user already in the channel on another client (answer to the join). */
    public void multiKick(byte[] kickContext) {
        SessEvent.ETSessMultiKick evt = new SessEvent.ETSessMultiKick();
        evt.mKickContext = kickContext;
        send(MULTI_KICK, evt);
    }

    /** The user entered channel toCh on another client: this session is kicked out. */
    public void kickOut(long uid, long toCh, String reason) {
        if (!joined) {
            return;
        }
        joined = false;
        SessEvent.ETSessMultiKickNtf evt = new SessEvent.ETSessMultiKickNtf();
        evt.mUid = uid;
        evt.topSid = topSid;
        evt.mSid = subSid;
        evt.mToCh = toCh;
        evt.mReason = reason.getBytes(StandardCharsets.UTF_8);
        send(MULTI_KICK_NTF, evt);
    }

    private void send(final int message, final Object event) {
        main.post(() -> {
            for (YYHandlerMgr mgr : watchers) {
                mgr.dispatch(message, event);
            }
        });
    }
}
