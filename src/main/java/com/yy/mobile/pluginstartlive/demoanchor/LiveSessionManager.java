/*
 * Joins a channel through the protocol session and reports the outcome through Callback.
 * joinChannel stores the ids, marks the state Pending and sends the join. It also registers a
 * join-result monitor with the shared handler manager and arms a 10-second timeout tagged with
 * flowId. A successful message 20001 cancels that timeout, installs a kick monitor for message
 * 20018 and reports success. A failed result leaves and reports failure with a reason text.
 * Message 20017 triggers a rejoin that passes the kick context. leave() removes both monitors,
 * revokes the watch and leaves the session.
 */
package com.yy.mobile.pluginstartlive.demoanchor;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import com.yy.mobile.YYHandler;
import com.yy.mobile.YYHandlerMgr;
import com.yy.yylivekit.YLKLive.State;
import com.yy.yylivekit.log.YLKLog;
import com.yyproto.outlet.IProtoMgr;
import com.yyproto.outlet.ISession;
import com.yyproto.outlet.SessEvent;

public class LiveSessionManager {

    private static final String TAG = "LiveSessionManager";

    /**
     * Failure and kick codes used by this class are 13 for the join timeout, 1 for a rejected join
     * and 12 for being kicked out.
     */
    public interface Callback {
        void onJoinChannelSuccess(long topSid, long subSid);

        void onJoinChannelFailure(int code, String reason);

        void onKickOutFromChannel(int code, String reason);
    }

    public LiveSessionManager(Callback callback) {
        this.callback = callback;
    }

    /**
     * kickContext is non-null only on the rejoin from message 20017, and only then is a key map
     * sent with the join.
     */
    public void joinChannel(long topSid, long subSid, byte[] kickContext) {
        this.topCid = topSid;
        this.subCid = subSid;
        SparseArray<byte[]> map = null;
        if (kickContext != null) {
            map = new SparseArray<>();
            map.put(1, kickContext);
            map.put(2, "1".getBytes());
        }
        state = State.Pending;
        session.join(topSid, subSid, map, "app_join".getBytes());
        // On a rejoin the monitor from the first join is still registered, so this call returns
        // early and only logs.
        addSessionMessagesMonitorIfNeeded();
        // Each join gets its own flowId, which the timeout runnable captures. Example: the first
        // join sets flowId to 2 and a rejoin sets it to 3, so the runnable holding 2 later does
        // nothing.
        flowId++;
        final int thisFlowId = flowId;
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (state == State.Pending && flowId == thisFlowId) {
                    handleJoiningTimeout();
                }
            }
        };
        // The delay is 10000 ms, and the task fires only if this join is still Pending and is
        // still the latest flow.
        timeoutHandler.postDelayed(timeoutTask, 10000);
    }

    public void leave() {
        removeOnKickMonitor();
        removeSessionMessagesMonitor();
        session.leave();
        state = State.Idle;
    }

    /**
     * Only reports the failure; the monitors, the session and the Pending state are left
     * untouched.
     */
    private void handleJoiningTimeout() {
        callback.onJoinChannelFailure(13, "直播间处理超时");
    }

    private void addSessionMessagesMonitorIfNeeded() {
        // This guard keeps a single join-result monitor registered.
        if (sessionMessageMonitor != null) {
            Log.e("sessMgr", "session watch error");
            return;
        }
        sessionMessageMonitor = new YYHandler(Looper.getMainLooper()) {
            /**
             * 多端登入
             */
            @YYHandler.MessageHandler(message = 20017)
            public void onChannelAlreadyJoinedByOtherClient(SessEvent.ETSessMultiKick evt) {
                // Resets to Idle so that joinChannel can move the state back to Pending with a
                // fresh flowId and timeout.
                state = State.Idle;
                joinChannel(topCid, subCid, evt.mKickContext);
            }

            @YYHandler.MessageHandler(message = 20001)
            public void onJoin(SessEvent.ETSessJoinRes evt) {
                // Success needs both the success flag and error id 200.
                if (evt.mSuccess && evt.mErrId == 200) {
                    timeoutHandler.removeCallbacks(timeoutTask);
                    setupOnKickMonitor();
                    callback.onJoinChannelSuccess(evt.mRootSid, evt.mSubSid);
                    state = State.Joined;
                    YLKLog.i(TAG, "addSessionMessagesMonitorIfNeeded onJoin mSuccess:");
                } else {
                    String reason = "未知错误(" + evt.mErrId + ")";
                    // sessionFailures is indexed by error id, and any id at or past its end keeps
                    // the generic text with the number.
                    if (evt.mErrId < sessionFailures.length) {
                        reason = sessionFailures[evt.mErrId];
                    }
                    // leave() runs before the callback, so the monitors are already removed when
                    // the listener is told.
                    leave();
                    callback.onJoinChannelFailure(1, reason);
                    state = State.Idle;
                    YLKLog.i(TAG, "addSessionMessagesMonitorIfNeeded onJoin Failures:");
                }
            }
        };
        YLKLog.i(TAG, "addSessionMessagesMonitorIfNeeded handlerMgr:" + handlerMgr.hashCode());
        YLKLog.i(TAG, "addSessionMessagesMonitorIfNeeded sessionMessageMonitor:" + sessionMessageMonitor.hashCode());
        handlerMgr.add(sessionMessageMonitor);
        session.watch(handlerMgr);
    }

    private void removeSessionMessagesMonitor() {
        session.revoke(handlerMgr);
        handlerMgr.remove(sessionMessageMonitor);
        sessionMessageMonitor = null;
    }

    private void setupOnKickMonitor() {
        // Removing the old handler first keeps repeated successful joins from stacking kick
        // handlers.
        removeOnKickMonitor();
        onKickMonitor = new YYHandler(Looper.getMainLooper()) {
            @YYHandler.MessageHandler(message = 20018)
            public void onNotifyBeingKickedOutFromChannel(SessEvent.ETSessMultiKickNtf evt) {
                // mReason bytes are decoded with the platform default charset.
                String reason = new String(evt.mReason);
                YLKLog.w(TAG, "YLKLive#join onNotifyBeingKickedOutFromChannel --  topSid: " + evt.getTopSid() + " toCh: " + evt.mSid + " reason: " + reason);
                leave();
                callback.onKickOutFromChannel(12, "uid: " + evt.mUid + "\nfromCid: " + evt.mSid + "\ntoCid: " + evt.mToCh + "\nreason: " + reason + "\n通过其他客户端进入频道");
            }
        };
        handlerMgr.add(onKickMonitor);
    }

    private void removeOnKickMonitor() {
        handlerMgr.remove(onKickMonitor);
        onKickMonitor = null;
    }

    private final Callback callback;
    private long topCid;
    private long subCid;
    /**
     * Starts at 1, and each joinChannel call increments it before capturing it.
     */
    private int flowId = 1;

    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    private Runnable timeoutTask;

    private final YYHandlerMgr handlerMgr = YYHandlerMgr.instance();
    private YYHandler sessionMessageMonitor;
    private YYHandler onKickMonitor;
    private final ISession session = IProtoMgr.instance().getSess();

    private static final String[] sessionFailures = {
            "频道内用户被踢出频道了(0)",
            "此用户被禁止进入此频道(1)",
            "此用户所属IP被禁止进入此频道(2)",
            "此用户所属设备被禁止进入此频道(3)",
            "未知(4)",
            "禁止非示例公司用户进入公司频道(5)",
            "频道业务失败， 目标频道需要密码(6)",
            "频道业务失败， 多端同时在频道互踢(7)",
            "未知(8)",
            "未知(9)",
            "频道业务失败, 频道人数达到上限(10)",
            "频道业务失败, 进频道拥塞, 同时进频道人数太多(11)",
            "频道业务失败, 频道不存在(12)",
            "频道业务失败, 目标频道被冻结(13)",
            "频道业务失败, 目标频道被锁了(14)",
            "频道业务失败, 目标频道短号被回收(15)",
            "频道业务失败, 目标频道被锁了(16)",
            "频道业务失败, 子频道人数满了(17)",
            "频道业务失败, 子频道权限不满足(18)",
            "频道业务失败, 目标频道不允许游客进入(19)",
            "频道业务失败, 目标频道权限要求VIP用户(20)",
            "频道业务失败, 目标频道收费， 用户不满足要求(21)",
            "频道业务失败, 目标频道要求特定的app才能进入， 用户不满足条件(22)",
            "AppToken验证失败(23)",
            "未知（24）",
            "未知（25）",
            "新临时频道30.8-30.9亿，只容许OW进入(26)",
    };

    private State state = State.Idle;

}
