package com.yymobile.core;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** Stand-in for the host's live-kit event bus: a real RxJava 2 bus. */
public final class LiveRxBus {

    private static final LiveRxBus INSTANCE = new LiveRxBus();

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static LiveRxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        if (event != null) {
            bus.onNext(event);
        }
    }

    public <T> Observable<T> register(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
