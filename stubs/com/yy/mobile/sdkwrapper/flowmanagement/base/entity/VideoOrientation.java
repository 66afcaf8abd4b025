package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

/** Stand-in for the flow-management video orientation. */
public enum VideoOrientation {
    Portrait,
    Landscape
}
