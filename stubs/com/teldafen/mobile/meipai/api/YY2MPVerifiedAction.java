package com.teldafen.mobile.meipai.api;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for the host API that opens the identity verification page (implemented by the host). */
public interface YY2MPVerifiedAction {

    void showVerifiedActivity(Activity activity, Bundle extras);
}
