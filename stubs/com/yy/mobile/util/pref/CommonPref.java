package com.yy.mobile.util.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.mobile.config.BasicConfig;

/** Stand-in for the host's common preference store: real SharedPreferences of the app context. */
public final class CommonPref {

    private static final String NAME = "CommonPref";
    private static final CommonPref INSTANCE = new CommonPref();

    private CommonPref() {
    }

    public static CommonPref instance() {
        return INSTANCE;
    }

    /** Read from the current app context each time (the host may set a new one). */
    private SharedPreferences pref() {
        return BasicConfig.getInstance().getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return pref().getBoolean(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return pref().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        pref().edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        return pref().getString(key, null);
    }

    public void putString(String key, String value) {
        pref().edit().putString(key, value).apply();
    }
}
