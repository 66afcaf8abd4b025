package com.yymobile.core.mobilelive;

/** Stand-in for the host's mobile-live core: whether the signed-in user is live from this phone. */
public interface IMobileLiveCore {

    boolean isLoginUserMobileLive();
}
