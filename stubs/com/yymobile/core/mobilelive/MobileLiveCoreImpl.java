package com.yymobile.core.mobilelive;

/** Stand-in for the host's default mobile-live core: on its own the user is never live. */
public class MobileLiveCoreImpl implements IMobileLiveCore {

    @Override
    public boolean isLoginUserMobileLive() {
        return false;
    }
}
