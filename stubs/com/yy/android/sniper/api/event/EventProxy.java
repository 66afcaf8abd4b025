package com.yy.android.sniper.api.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Stand-in for sniper's base of generated EventBinders: the subclass subscribes mProjectConsumer to
 * the buses in bindEvent; every event then reaches projectEventConsume until unBindEvent.
 */
public abstract class EventProxy<T> implements EventBinder<T> {

    protected final AtomicBoolean invoke = new AtomicBoolean(false);
    protected volatile T target;
    protected final List<Disposable> mSniperDisposableList = new CopyOnWriteArrayList<>();
    protected final Consumer<Object> mProjectConsumer = new Consumer<Object>() {
        @Override
        public void accept(Object args) {
            projectEventConsume(args);
        }
    };

    public abstract void projectEventConsume(Object args);

    @Override
    public void unBindEvent() {
        if (!invoke.compareAndSet(true, false)) {
            return;
        }
        for (Disposable disposable : mSniperDisposableList) {
            disposable.dispose();
        }
        mSniperDisposableList.clear();
        target = null;
    }
}
