package com.yymobile.core.utils;

import com.yymobile.core.EnvUriSetting;

/** Stand-in for the host's environment helper: picks the value of the current server environment. */
public final class EnvUtil {

    private EnvUtil() {
    }

    public static String getValue(String testValue, String productValue) {
        return EnvUriSetting.getUriSetting() == EnvUriSetting.Test ? testValue : productValue;
    }
}
