package com.duowan.mobile.basemedia.watchlive.template.generate;

import android.support.v4.app.Fragment;

import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Working stand-in for the template framework's components factory: a subclass fills the three
 * maps in initClzMap (run once, on the first look-up); containers then look up their config, the
 * config's components and each component's wrapper.
 */
public abstract class ComponentsFactory {
    protected final Map<Class<? extends IComponent>, Class<? extends AbstractComponentWrapper<?>>> mComponentWrappers =
            new HashMap<>();
    protected final Map<Class<? extends ContainerConfig>, List<Class<? extends IComponent>>> mConfigToComponentMap =
            new HashMap<>();
    protected final Map<Class<? extends Fragment>, Class<? extends ContainerConfig>> mContainerToConfigMap =
            new HashMap<>();
    private final Map<Class<? extends IComponent>, AbstractComponentWrapper<?>> mWrappers = new HashMap<>();
    private boolean mInited;

    public abstract void initClzMap();

    private synchronized void ensureInit() {
        if (!mInited) {
            mInited = true;
            initClzMap();
        }
    }

    /** @return the config class of a container class, or null if unknown */
    public Class<? extends ContainerConfig> getConfigClass(Class<? extends Fragment> containerClz) {
        ensureInit();
        return mContainerToConfigMap.get(containerClz);
    }

    /** @return the components listed for a config class, in their order (empty if none) */
    public List<Class<? extends IComponent>> getComponents(Class<? extends ContainerConfig> configClz) {
        ensureInit();
        List<Class<? extends IComponent>> list = mConfigToComponentMap.get(configClz);
        return list != null ? new ArrayList<>(list) : Collections.<Class<? extends IComponent>>emptyList();
    }

    /** @return the (one, cached) wrapper of a component class, or null if it has none */
    public synchronized AbstractComponentWrapper<?> getWrapper(Class<? extends IComponent> componentClz) {
        ensureInit();
        AbstractComponentWrapper<?> wrapper = mWrappers.get(componentClz);
        Class<? extends AbstractComponentWrapper<?>> wrapperClz = mComponentWrappers.get(componentClz);
        if (wrapper == null && wrapperClz != null) {
            try {
                wrapper = wrapperClz.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("cannot create wrapper " + wrapperClz.getName(), e);
            }
            mWrappers.put(componentClz, wrapper);
        }
        return wrapper;
    }
}
