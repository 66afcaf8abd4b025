package com.yy.mobile.config;

import android.content.Context;

/** Stand-in for the host's basic configuration: the app Context and the debug flag, set by the host. */
public final class BasicConfig {

    private static final BasicConfig INSTANCE = new BasicConfig();

    private volatile Context appContext;
    private volatile boolean debuggable;

    public static BasicConfig getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public void setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
    }
}
