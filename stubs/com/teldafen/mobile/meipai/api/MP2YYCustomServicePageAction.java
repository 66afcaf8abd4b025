package com.teldafen.mobile.meipai.api;

import android.app.Activity;

/** Stand-in for the host API that opens the customer service page (implemented by the host). */
public interface MP2YYCustomServicePageAction {

    void toCustomServicePage(Activity activity);
}
