/*
 * Builds StartLiveComponent instances and their argument bundles. It declares one placement, under
 * LivePreviewBaseConfig into R.id.fl_start_live, and passes no config data to the component.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.pluginstartlive.R;
import com.yy.mobile.pluginstartlive.component.StartLiveComponent;
import com.yy.mobile.pluginstartlive.template.config.LivePreviewBaseConfig;

import java.util.HashMap;

public class StartLiveComponentWrapper extends AbstractComponentWrapper<StartLiveComponent>{
    public StartLiveComponentWrapper() {
        super(500);
        mConfigs = new HashMap<>();
        mConfigs.put(LivePreviewBaseConfig.class, new InitConfig(100, R.id.fl_start_live));
    }

    @Override
    public final StartLiveComponent creatInstance(Bundle args) {
        // Each call makes a fresh component and attaches the caller's bundle as its arguments.
        StartLiveComponent mComponent = new StartLiveComponent();
        mComponent.setArguments(args);
        return mComponent;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> config) {
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        // Always returns an empty, non-null Bundle whatever the config.
        Bundle configBundle = new Bundle();
        return configBundle;
    }
}
