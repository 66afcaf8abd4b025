/*
 * Makes PreviewComponent fragments. Each creatInstance call returns a new component holding the
 * given Bundle as its fragment arguments. Neither getConfigBundle form gives anything
 * config-specific: the Class overload returns null, and the ContainerConfig overload returns a new
 * empty Bundle whatever config is passed.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.pluginstartlive.component.PreviewComponent;

import java.util.HashMap;

/**
 * Builds PreviewComponent instances. No config mounts it (the activity holds the preview itself),
 * so it has no InitConfig.
 */
public class PreviewComponentWrapper extends AbstractComponentWrapper<PreviewComponent>{
    public PreviewComponentWrapper() {
        super(500);
        mConfigs = new HashMap<>();
    }

    @Override
    public final PreviewComponent creatInstance(Bundle args) {
        PreviewComponent mComponent = new PreviewComponent();
        mComponent.setArguments(args);
        return mComponent;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> config) {
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        Bundle configBundle = new Bundle();
        return configBundle;
    }
}
