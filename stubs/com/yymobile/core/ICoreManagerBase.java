package com.yymobile.core;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yymobile.core.channel.ChannelLinkCoreStandIn;
import com.yymobile.core.channel.IChannelLinkCore;
import com.yymobile.core.ent.EntCoreStandIn;
import com.yymobile.core.ent.IEntCore;

/**
 * Stand-in for the host's core manager: cores are looked up in the DartsApi registry (the plug-in's
 * own from its Darts factory; host cores from factories the host/test adds with DartsApi.init);
 * the ent-protocol and channel link cores are the in-process stand-ins.
 */
public final class ICoreManagerBase {

    private ICoreManagerBase() {
    }

    /** The registered implementation of the core, or null when none is. */
    public static <T> T getCore(Class<T> clazz) {
        return DartsApi.getDartsNullable(clazz);
    }

    public static IEntCore getEntCore() {
        return EntCoreStandIn.INSTANCE;
    }

    public static IChannelLinkCore getChannelLinkCore() {
        return ChannelLinkCoreStandIn.INSTANCE;
    }
}
