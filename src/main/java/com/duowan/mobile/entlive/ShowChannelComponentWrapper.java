/*
 * Makes ShowChannelComponent fragments and keys one InitConfig under LiveFormalBaseConfig in
 * mConfigs. BaseComponentContainer looks up a wrapper's InitConfig by its container config class
 * and uses that InitConfig's resId and priority to place and order the component. Each
 * creatInstance call returns a new component holding the given Bundle as its arguments. The
 * ContainerConfig overload of getConfigBundle returns a new empty Bundle whatever config is
 * passed.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.pluginstartlive.R;
import com.yy.mobile.pluginstartlive.component.ShowChannelComponent;
import com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig;

import java.util.HashMap;

/**
 * Builds ShowChannelComponent instances for the formal live config, placed in R.id.fl_show_channel.
 */
public class ShowChannelComponentWrapper extends AbstractComponentWrapper<ShowChannelComponent>{
    public ShowChannelComponentWrapper() {
        super(500);
        mConfigs = new HashMap<>();
        mConfigs.put(LiveFormalBaseConfig.class, new InitConfig(100, R.id.fl_show_channel));
    }

    @Override
    public final ShowChannelComponent creatInstance(Bundle args) {
        ShowChannelComponent mComponent = new ShowChannelComponent();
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
