package com.yy.android.sniper.api.event;

/** Stand-in for sniper's event binder contract: subscribes an owner's @BusEvent methods to the buses. */
public interface EventBinder<T> {

    void bindEvent(T owner);

    void unBindEvent();
}
