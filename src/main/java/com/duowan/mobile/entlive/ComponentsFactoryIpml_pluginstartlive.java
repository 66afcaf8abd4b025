/*
 * Registers the start-live plugin's components in three tables inherited from ComponentsFactory.
 * One maps each component class to its wrapper class, one maps each config class to the component
 * classes it mounts, and one maps each container class to its config. A lookup can therefore go
 * container to config to component list to wrapper. The tables hold these entries only after
 * initClzMap has run.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory;
import com.yy.mobile.pluginstartlive.component.PreviewComponent;
import com.yy.mobile.pluginstartlive.component.SecondMicVideoComponent;
import com.yy.mobile.pluginstartlive.component.ShowChannelComponent;
import com.yy.mobile.pluginstartlive.component.StartLiveComponent;
import com.yy.mobile.pluginstartlive.template.config.LiveEndBaseConfig;
import com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig;
import com.yy.mobile.pluginstartlive.template.config.LivePreviewBaseConfig;
import com.yy.mobile.pluginstartlive.template.container.LiveEndComponentContainer;
import com.yy.mobile.pluginstartlive.template.container.LiveFormalComponentContainer;
import com.yy.mobile.pluginstartlive.template.container.LivePreviewComponentContainer;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

public final class ComponentsFactoryIpml_pluginstartlive extends ComponentsFactory {
    public final void initClzMap() {
        // Each wrapper's own config keys must agree with the config lists below, or a component
        // would be listed under a config its wrapper has no placement for.
        mComponentWrappers.put(SecondMicVideoComponent.class, SecondMicVideoComponentWrapper.class);
        mComponentWrappers.put(PreviewComponent.class, PreviewComponentWrapper.class);
        mComponentWrappers.put(ShowChannelComponent.class, ShowChannelComponentWrapper.class);
        mComponentWrappers.put(StartLiveComponent.class, StartLiveComponentWrapper.class);
        
        {
        // The preview config mounts one component, StartLiveComponent, whose wrapper places it
        // under LivePreviewBaseConfig.
        java.util.ArrayList<Class<? extends IComponent>> componentsList = new java.util.ArrayList<>();
        componentsList.add(StartLiveComponent.class);
        mConfigToComponentMap.put(LivePreviewBaseConfig.class, componentsList);
        }
        {
        // The end config gets an empty list, not a missing key, so a lookup for it finds zero
        // components instead of no entry.
        java.util.ArrayList<Class<? extends IComponent>> componentsList = new java.util.ArrayList<>();
        mConfigToComponentMap.put(LiveEndBaseConfig.class, componentsList);
        }
        {
        // The formal config mounts SecondMicVideoComponent and ShowChannelComponent, matching the
        // LiveFormalBaseConfig key in their wrappers.
        java.util.ArrayList<Class<? extends IComponent>> componentsList = new java.util.ArrayList<>();
        componentsList.add(SecondMicVideoComponent.class);
        componentsList.add(ShowChannelComponent.class);
        mConfigToComponentMap.put(LiveFormalBaseConfig.class, componentsList);
        }
        // Each container is tied to exactly one config, which then selects the component list
        // above.
        mContainerToConfigMap.put(LiveEndComponentContainer.class, LiveEndBaseConfig.class);
        mContainerToConfigMap.put(LivePreviewComponentContainer.class, LivePreviewBaseConfig.class);
        mContainerToConfigMap.put(LiveFormalComponentContainer.class, LiveFormalBaseConfig.class);
    }
}
