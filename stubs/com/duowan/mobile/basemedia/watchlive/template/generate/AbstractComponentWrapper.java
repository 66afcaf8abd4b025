package com.duowan.mobile.basemedia.watchlive.template.generate;

import android.os.Bundle;

import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

import java.util.Map;

/**
 * Working stand-in for the template framework's component wrapper: knows, per container config,
 * where its component goes (mConfigs), creates the component and gives its arguments.
 */
public abstract class AbstractComponentWrapper<T extends IComponent> {
    protected Map<Class<? extends ContainerConfig>, InitConfig> mConfigs;
    private final int mPriority;

    public AbstractComponentWrapper(int priority) {
        mPriority = priority;
    }

    public int getPriority() {
        return mPriority;
    }

    public abstract T creatInstance(Bundle args);

    public abstract Bundle getConfigBundle(ContainerConfig config);

    /** @return where the component goes in containers of this config, or null if it has no place there */
    public InitConfig getInitConfig(Class<? extends ContainerConfig> configClz) {
        return mConfigs != null ? mConfigs.get(configClz) : null;
    }
}
