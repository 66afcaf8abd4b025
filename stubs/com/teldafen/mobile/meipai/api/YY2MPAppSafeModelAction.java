package com.teldafen.mobile.meipai.api;

/** Stand-in for the host API that tells whether the app lock (safe mode) is on (implemented by the host). */
public interface YY2MPAppSafeModelAction {

    boolean isAppSafeModel();
}
