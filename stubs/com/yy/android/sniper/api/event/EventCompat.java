package com.yy.android.sniper.api.event;

/** Stand-in for sniper's contract of a class that binds its bus events itself. */
public interface EventCompat {

    void onEventBind();

    void onEventUnBind();
}
