package com.yy.android.small.pluginbase;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

/** Stand-in for the host plug-in framework's entry point contract: the plug-in manager calls it. */
public interface IPluginEntryPoint {

    void initialize(IPluginManager manager);

    void mainEntry(Intent intent, Activity hostActivity, ViewGroup hostRootLayout);

    void terminate(IPluginManager manager);
}
