package com.yy.mobile.sdkwrapper.flowmanagement.base.channel;

import com.yy.mobile.sdkwrapper.flowmanagement.base.util.Observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the flow channel status observable: a settable state; every {@link #setState}
 * (pushed by the live-kit session stand-in on join / leave, or by a channel server stand-in)
 * tells each subscriber with the key "FlowChannelStatusObservable".
 */
public class FlowChannelStatusObservable {

    public static final String KEY = "FlowChannelStatusObservable";

    private static final FlowChannelStatusObservable INSTANCE = new FlowChannelStatusObservable();

    private final List<Observer> observers = new CopyOnWriteArrayList<>();
    private volatile FlowChannelState state = FlowChannelState.LEAVED;

    public static FlowChannelStatusObservable getInstance() {
        return INSTANCE;
    }

    public FlowChannelState getState() {
        return state;
    }

    public void setState(FlowChannelState newState) {
        state = newState;
        for (Observer observer : observers) {
            observer.onChange(KEY);
        }
    }

    public void subscribe(Observer observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unSubscribe(Observer observer) {
        observers.remove(observer);
    }
}
