package com.yymobile.core;

/** Stand-in for the host's server environment setting; the current one is a setting of the run. */
public enum EnvUriSetting {
    Product, Test;

    private static volatile EnvUriSetting current = Product;

    public static EnvUriSetting getUriSetting() {
        return current;
    }

    public static void setUriSetting(EnvUriSetting setting) {
        current = setting == null ? Product : setting;
    }
}
