/*
 * Acts as the plugin's single entry-point instance for the plugin manager. Its main job is in
 * initialize: it logs the call and then registers this plugin's Darts factory through DartsApi.
 * That factory registration is tied to the plugin initialization step rather than happening on its
 * own.
 */
package com.yy.mobile.pluginstartlive;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.yy.android.small.pluginbase.IPluginEntryPoint;
import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.android.sniper.annotation.sneak.DartsInitialize;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.apt.darts.pluginstartlive$$$DartsFactory$$$proxy;
import com.yy.mobile.entrypoint.annotation.LibEntryPoint;
import com.yy.mobile.util.log.MLog;

@LibEntryPoint(priority = 4)
public enum PluginEntryPoint implements IPluginEntryPoint {
    INSTANCE;

    private static final String TAG = "PluginAnchorEntryPoint";

    @Override
    public void initialize(IPluginManager aPluginManager) {
        MLog.info(TAG, "initialize");
        // dartsInitialize is marked non-automatic, and this call is where this file runs it, so
        // factory registration happens during initialization.
        dartsInitialize();
    }

    @Override
    public void mainEntry(Intent intent, Activity hostActivity, ViewGroup hostRootLayout) {
        String proxyAction = intent.getAction();
        if (null == proxyAction) return;
    }

    @Override
    public void terminate(IPluginManager manager) {

    }

    /**
     * Runs only when called, here from initialize; calling it again would pass a fresh factory
     * array to DartsApi.init.
     */
    @DartsInitialize(automatic = false)
    public void dartsInitialize() {
        // The array holds one element, so this call registers only the proxy factory belonging to
        // this plugin.
        DartsApi.init(new DartsFactory[]{
                new pluginstartlive$$$DartsFactory$$$proxy()});
    }
}
