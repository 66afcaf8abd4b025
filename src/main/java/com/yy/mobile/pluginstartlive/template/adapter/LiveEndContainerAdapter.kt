/*
 * Maps a channel parameter to the live-end screen: decorateParam wraps the incoming
 * IChannelBaseParam in a ChannelParamDecorator, and getContainerClz then resolves that decorated
 * value to LiveEndComponentContainer.
 */
package com.yy.mobile.pluginstartlive.template.adapter

import com.duowan.mobile.basemedia.watchlive.template.ChannelParamDecorator
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.duowan.mobile.basemedia.watchlive.template.adapter.DefaultContainerAdapter
import com.yy.mobile.pluginstartlive.template.container.LiveEndComponentContainer

class LiveEndContainerAdapter : DefaultContainerAdapter<ChannelParamDecorator>() {

    override fun decorateParam(param: IChannelBaseParam): ChannelParamDecorator {
        return ChannelParamDecorator(param)
    }

    /**
     * The param is never read, so every channel gets the same container class.
     */
    override fun getContainerClz(param: ChannelParamDecorator): Class<LiveEndComponentContainer> {
        return LiveEndComponentContainer::class.java
    }
}
