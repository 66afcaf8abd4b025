package com.yy.mobile.host;

import android.app.Activity;
import android.os.Bundle;

import com.teldafen.mobile.meipai.api.MP2YYCustomServicePageAction;
import com.teldafen.mobile.meipai.api.YY2MPAppSafeModelAction;
import com.teldafen.mobile.meipai.api.YY2MPVerifiedAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the host's APIs: the app lock (safe mode) is a setting of the run, and the pages
 * the host would open are recorded by name.
 */
public final class HostApisStandIn implements YY2MPAppSafeModelAction, YY2MPVerifiedAction,
        MP2YYCustomServicePageAction {

    public volatile boolean safeMode;
    public final List<String> openedPages = new ArrayList<>();

    @Override
    public boolean isAppSafeModel() {
        return safeMode;
    }

    @Override
    public void showVerifiedActivity(Activity activity, Bundle extras) {
        openedPages.add("verified");
    }

    @Override
    public void toCustomServicePage(Activity activity) {
        openedPages.add("customService");
    }
}
