/*
 * Maps a channel parameter to the live preview screen: decorateParam wraps the incoming
 * IChannelBaseParam in a ChannelParamDecorator, and getContainerClz then resolves that decorated
 * value to LivePreviewComponentContainer.
 */
package com.yy.mobile.pluginstartlive.template.adapter

import com.duowan.mobile.basemedia.watchlive.template.ChannelParamDecorator
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.duowan.mobile.basemedia.watchlive.template.adapter.DefaultContainerAdapter
import com.yy.mobile.pluginstartlive.template.container.LivePreviewComponentContainer

class LivePreviewContainerAdapter : DefaultContainerAdapter<ChannelParamDecorator>() {

    override fun decorateParam(param: IChannelBaseParam): ChannelParamDecorator {
        return ChannelParamDecorator(param)
    }

    /**
     * The param is never read, so every channel resolves to this one container class.
     */
    override fun getContainerClz(param: ChannelParamDecorator): Class<LivePreviewComponentContainer> {
        return LivePreviewComponentContainer::class.java
    }
}
