package com.yy.yylivekit;

import android.os.Handler;
import android.os.Looper;

import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelStatusObservable;
import com.yy.yylivekit.model.Channel;
import com.yy.yylivekit.model.LiveEventHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plain stand-in for the live-kit session (media SDK, not rebuilt). {@link #join} answers on the
 * main looper, as the media server would: with {@link #joinResultCode} 0 the state becomes Joined,
 * the flow channel state is pushed as JOIN_SUCCESS and the event handlers hear onJoinSuccess;
 * otherwise the state goes back to Idle, JOIN_FAILED is pushed and they hear onJoinFailed.
 */
public class YLKLive {

    public enum State {
        Idle,
        Pending,
        Joined
    }

    /** Media server's answer to a join (0 = success); a run may change it. */
    public static volatile int joinResultCode = 0;
    /** Media server's message for a failed join. */
    private static final String JOIN_FAIL_MESSAGE = "join media channel failed";

    private static final YLKLive INSTANCE = new YLKLive();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<LiveEventHandler> handlers = new CopyOnWriteArrayList<>();
    private final Map<Integer, Map<Integer, Integer>> configs = new HashMap<>();
    private volatile State state = State.Idle;
    private volatile long uid;
    private volatile Channel channel;
    private int joinSeq;

    public static YLKLive instance() {
        return INSTANCE;
    }

    public State getState() {
        return state;
    }

    public long getUid() {
        return uid;
    }

    public Channel getChannel() {
        return channel;
    }

    public void addEventHandler(LiveEventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeEventHandler(LiveEventHandler handler) {
        handlers.remove(handler);
    }

    public synchronized void setConfigs(int type, Map<Integer, Integer> config) {
        configs.put(type, config == null ? null : new HashMap<>(config));
    }

    public synchronized void join(long uid, long top, long sub) {
        this.uid = uid;
        this.channel = new Channel(top, sub);
        this.state = State.Pending;
        final int seq = ++joinSeq;
        final Channel joining = channel;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                answerJoin(seq, joining);
            }
        });
    }

    private void answerJoin(int seq, Channel joining) {
        int code = joinResultCode;
        synchronized (this) {
            if (seq != joinSeq || state != State.Pending) {
                return; // left or re-joined meanwhile
            }
            state = code == 0 ? State.Joined : State.Idle;
        }
        FlowChannelStatusObservable.getInstance().setState(code == 0 ? FlowChannelState.JOIN_SUCCESS : FlowChannelState.JOIN_FAILED);
        for (LiveEventHandler handler : handlers) {
            if (code == 0) {
                handler.onJoinSuccess(joining);
            } else {
                handler.onJoinFailed(code, JOIN_FAIL_MESSAGE);
            }
        }
    }

    /** Leaving always reports LEAVED; the event handlers hear onLeave only if a join was held. */
    public void leave() {
        boolean wasIdle;
        synchronized (this) {
            joinSeq++;
            wasIdle = state == State.Idle;
            state = State.Idle;
            channel = null;
        }
        FlowChannelStatusObservable.getInstance().setState(FlowChannelState.LEAVED);
        if (!wasIdle) {
            for (LiveEventHandler handler : handlers) {
                handler.onLeave();
            }
        }
    }
}
