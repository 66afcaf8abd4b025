package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

/** Stand-in for the flow-management publish status. */
public enum PublishStatus {
    IDLE,
    START_PUBLISH,
    PUBLISH_SUCCESS,
    PUBLISH_FAILED,
    STOP_PUBLISH
}
