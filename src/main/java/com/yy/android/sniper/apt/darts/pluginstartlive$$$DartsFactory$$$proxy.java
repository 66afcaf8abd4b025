/*
 * Maps eight core interfaces to one implementation each for Darts lookups. The constructor calls
 * init, which puts into mDartsMap one Darts entry per interface, each with a callback that calls a
 * static accessor of this class. Each accessor reads the static field of a private holder class,
 * so an implementation is created on its first request and then reused. Code that calls the public
 * accessors directly gets the same objects as code that goes through the map.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore;
import com.yy.mobile.pluginstartlive.lianmai.coreimpl.LianmaiCoreImpl;
import com.yy.mobile.pluginstartlive.media.videodecoration.IVideoDecoration;
import com.yy.mobile.pluginstartlive.media.videodecoration.VideoDecorationImpl;
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore;
import com.yy.mobile.pluginstartlive.startlivecore.IChannelCore;
import com.yy.mobile.pluginstartlive.startlivecore.ILiveConfigCore;
import com.yy.mobile.pluginstartlive.startlivecore.auth.IMPAuthCore;
import com.yy.mobile.pluginstartlive.startlivecore.auth.impl.MPAuthCoreImpl;
import com.yy.mobile.pluginstartlive.startlivecore.livekit.ILiveKitPublishCore;
import com.yy.mobile.pluginstartlive.startlivecore.livekit.impl.LiveKitPublishImpl;
import com.yy.mobile.pluginstartlive.startlivecore.mobilelive.MeipaiMobileLiveCoreImpl;
import com.yy.mobile.pluginstartlive.startlivecore.yyimpl.AnchorLiveCoreImpl;
import com.yy.mobile.pluginstartlive.startlivecore.yyimpl.YYChannelCoreImpl;
import com.yy.mobile.pluginstartlive.startlivecore.yyimpl.YYLiveConfigCoreImpl;
import com.yymobile.core.mobilelive.IMobileLiveCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Generated code from Sniper. Do not modify!
 */
public final class pluginstartlive$$$DartsFactory$$$proxy implements DartsFactory {

    /**
     * Keyed by interface class, e.g. IAnchorLiveCore maps to the Darts that yields
     * AnchorLiveCoreImpl.
     */
    private Map<Class, Darts> mDartsMap;
    /**
     * Never assigned, so it stays null.
     */
    private List<Darts> mDartsList;

    /**
     * The map is filled here, so getDartsMap returns a complete map right after construction.
     */
    public pluginstartlive$$$DartsFactory$$$proxy() {
        init();
    }

    private void init(){
        // Only the constructor calls init, so each factory object builds its map once.
        mDartsMap = new HashMap<>();

        // Building the Darts creates no AnchorLiveCoreImpl; that happens only when getImplInstance
        // is first called.
        Darts mAnchorLiveCoreImplDart = new Darts(true, new Darts.InnerClass() {
            public Object getImplInstance() {
                return pluginstartlive$$$DartsFactory$$$proxy.getAnchorLiveCoreImplInstance();
            }
        });
        mDartsMap.put(IAnchorLiveCore.class, mAnchorLiveCoreImplDart);

        Darts mYYLiveConfigCoreImplDart = new Darts(true, new Darts.InnerClass() {
            public Object getImplInstance() {
                return pluginstartlive$$$DartsFactory$$$proxy.getYYLiveConfigCoreImplInstance();
            }
        });
        mDartsMap.put(ILiveConfigCore.class, mYYLiveConfigCoreImplDart);

        Darts mYYChannelCoreImplDart = new Darts(true, new Darts.InnerClass() {
            public Object getImplInstance() {
                return pluginstartlive$$$DartsFactory$$$proxy.getYYChannelCoreImplInstance();
            }
        });
        mDartsMap.put(IChannelCore.class, mYYChannelCoreImplDart);

        Darts mMPAuthCoreImplDart = new Darts(true, new Darts.InnerClass() {
            public Object getImplInstance() {
                return pluginstartlive$$$DartsFactory$$$proxy.getMPAuthCoreImplInstance();
            }
        });
        mDartsMap.put(IMPAuthCore.class, mMPAuthCoreImplDart);

        Darts mMeipaiMobileLiveCoreImplDart = new Darts(true, new Darts.InnerClass() {
            public Object getImplInstance() {
                return pluginstartlive$$$DartsFactory$$$proxy.getMeipaiMobileLiveCoreImplInstance();
            }
        });
        // Unlike the other keys, this interface comes from outside the plugin's packages, yet it
        // still resolves to the plugin's MeipaiMobileLiveCoreImpl.
        mDartsMap.put(IMobileLiveCore.class, mMeipaiMobileLiveCoreImplDart);

        Darts mLiveKitPublishImplDart = new Darts(true, new Darts.InnerClass() {
            public Object getImplInstance() {
                return pluginstartlive$$$DartsFactory$$$proxy.getLiveKitPublishImplInstance();
            }
        });
        mDartsMap.put(ILiveKitPublishCore.class, mLiveKitPublishImplDart);

        Darts mLianmaiCoreImplDart = new Darts(true, new Darts.InnerClass() {
            public Object getImplInstance() {
                return pluginstartlive$$$DartsFactory$$$proxy.getLianmaiCoreImplInstance();
            }
        });
        mDartsMap.put(ILianmaiCore.class, mLianmaiCoreImplDart);

        Darts mVideoDecorationImplDart = new Darts(true, new Darts.InnerClass() {
            public Object getImplInstance() {
                return pluginstartlive$$$DartsFactory$$$proxy.getVideoDecorationImplInstance();
            }
        });
        mDartsMap.put(IVideoDecoration.class, mVideoDecorationImplDart);
    }

    /**
     * Returns the internal map itself, so callers that change it change every later lookup through
     * this factory.
     */
    public Map<Class, Darts> getDartsMap() {
        return mDartsMap;
    }

    public String getDartsFactoryName() {
        // The name is a fixed string, so renaming the class leaves this value unchanged.
        return "pluginstartlive$$$DartsFactory$$$proxy";
    }

    /**
     * The first call loads the holder class, which constructs the instance; under JVM
     * class-initialisation rules this happens once even with concurrent callers, and later calls
     * return that same object.
     */
    public static AnchorLiveCoreImpl getAnchorLiveCoreImplInstance() {
        return AnchorLiveCoreImplDartsInnerInstance.instance;
    }

    public static YYLiveConfigCoreImpl getYYLiveConfigCoreImplInstance() {
        return YYLiveConfigCoreImplDartsInnerInstance.instance;
    }

    public static YYChannelCoreImpl getYYChannelCoreImplInstance() {
        return YYChannelCoreImplDartsInnerInstance.instance;
    }

    public static MPAuthCoreImpl getMPAuthCoreImplInstance() {
        return MPAuthCoreImplDartsInnerInstance.instance;
    }

    public static MeipaiMobileLiveCoreImpl getMeipaiMobileLiveCoreImplInstance() {
        return MeipaiMobileLiveCoreImplDartsInnerInstance.instance;
    }

    public static LiveKitPublishImpl getLiveKitPublishImplInstance() {
        return LiveKitPublishImplDartsInnerInstance.instance;
    }

    public static LianmaiCoreImpl getLianmaiCoreImplInstance() {
        return LianmaiCoreImplDartsInnerInstance.instance;
    }

    public static VideoDecorationImpl getVideoDecorationImplInstance() {
        return VideoDecorationImplDartsInnerInstance.instance;
    }

    /**
     * Holds one field, so it is loaded only when its accessor runs; if the constructor throws, the
     * first call fails with ExceptionInInitializerError and later ones with NoClassDefFoundError.
     */
    private static class AnchorLiveCoreImplDartsInnerInstance {

        private static final AnchorLiveCoreImpl instance = new AnchorLiveCoreImpl();
    }

    private static class YYLiveConfigCoreImplDartsInnerInstance {

        private static final YYLiveConfigCoreImpl instance = new YYLiveConfigCoreImpl();
    }

    private static class YYChannelCoreImplDartsInnerInstance {

        private static final YYChannelCoreImpl instance = new YYChannelCoreImpl();
    }

    private static class MPAuthCoreImplDartsInnerInstance {

        private static final MPAuthCoreImpl instance = new MPAuthCoreImpl();
    }

    private static class MeipaiMobileLiveCoreImplDartsInnerInstance {

        private static final MeipaiMobileLiveCoreImpl instance = new MeipaiMobileLiveCoreImpl();
    }

    private static class LiveKitPublishImplDartsInnerInstance {

        private static final LiveKitPublishImpl instance = new LiveKitPublishImpl();
    }

    private static class LianmaiCoreImplDartsInnerInstance {

        private static final LianmaiCoreImpl instance = new LianmaiCoreImpl();
    }

    private static class VideoDecorationImplDartsInnerInstance {

        /**
         * Like the other holders, this one builds its instance only on the first
         * getVideoDecorationImplInstance call.
         */
        private static final VideoDecorationImpl instance = new VideoDecorationImpl();
    }

}
