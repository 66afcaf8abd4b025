package com.duowan.mobile.basemedia.watchlive.template;

import android.os.Bundle;

/** Stand-in for the template framework's parameter decorator: wraps a channel parameter unchanged. */
public class ChannelParamDecorator implements IChannelBaseParam {
    private final IChannelBaseParam mParam;

    public ChannelParamDecorator(IChannelBaseParam param) {
        mParam = param;
    }

    @Override
    public Bundle getExtras() {
        Bundle extras = mParam != null ? mParam.getExtras() : null;
        return extras != null ? extras : new Bundle();
    }
}
