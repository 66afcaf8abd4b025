/*
 * Builds SecondMicVideoComponent instances and the argument bundle each one receives. It declares
 * a single placement, under LiveFormalBaseConfig into R.id.fl_second_mic_video, and pulls
 * second-user data from that config.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.pluginstartlive.R;
import com.yy.mobile.pluginstartlive.component.SecondMicVideoComponent;
import com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig;

import java.util.HashMap;

public class SecondMicVideoComponentWrapper extends AbstractComponentWrapper<SecondMicVideoComponent>{
    public SecondMicVideoComponentWrapper() {
        super(500);
        mConfigs = new HashMap<>();
        mConfigs.put(LiveFormalBaseConfig.class, new InitConfig(100, R.id.fl_second_mic_video));
    }

    @Override
    public final SecondMicVideoComponent creatInstance(Bundle args) {
        // Each call makes a fresh component and attaches the caller's bundle as its arguments.
        SecondMicVideoComponent mComponent = new SecondMicVideoComponent();
        mComponent.setArguments(args);
        return mComponent;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> config) {
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        Bundle configBundle = new Bundle();
        // Any other config, or a formal config returning null, yields an empty Bundle rather than
        // null.
        if (config instanceof LiveFormalBaseConfig){
            Bundle bundle = ((LiveFormalBaseConfig) config).setUpSecondUserInfoController();
            if (bundle != null)
                configBundle.putAll(bundle);
        }
        return configBundle;
    }
}
