package com.duowan.mobile.basemedia.watchlive.template.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.duowan.mobile.basemedia.watchlive.template.ChannelParamDecorator;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;

/**
 * Working stand-in for the template framework's container adapter: decorates the parameter,
 * picks the container class for it and creates that container fragment with the parameter's
 * extras as arguments.
 */
public abstract class DefaultContainerAdapter<T extends ChannelParamDecorator> {

    public abstract T decorateParam(IChannelBaseParam param);

    public abstract Class<? extends Fragment> getContainerClz(T param);

    public Fragment createContainer(IChannelBaseParam param) {
        T decorated = decorateParam(param);
        Class<? extends Fragment> clz = getContainerClz(decorated);
        Fragment container;
        try {
            container = clz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create container " + clz.getName(), e);
        }
        container.setArguments(new Bundle(decorated.getExtras()));
        return container;
    }
}
