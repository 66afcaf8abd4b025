package com.yy.mobile;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** Stand-in for the host's event bus: a real RxJava 2 bus (post delivers to every registered type). */
public final class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        if (event != null) {
            bus.onNext(event);
        }
    }

    public <T> Observable<T> register(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    /** With mainThread set, events are delivered on the main thread. */
    public <T> Observable<T> register(Class<T> eventType, boolean mainThread) {
        Observable<T> observable = register(eventType);
        return mainThread ? observable.observeOn(AndroidSchedulers.mainThread()) : observable;
    }
}
