package com.yy.mobile.sdkwrapper.flowmanagement.base.util;

/** Stand-in for the flow-management observer: told the key of the observable that changed. */
public interface Observer {

    void onChange(String key);
}
