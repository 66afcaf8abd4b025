package com.yymobile.core;

/** Stand-in for the host's server environment setting; this host runs against the product environment. */
public enum EnvUriSetting {
    Product, Test;

    public static EnvUriSetting getUriSetting() {
        return Product;
    }
}
