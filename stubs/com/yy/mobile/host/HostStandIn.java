package com.yy.mobile.host;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.teldafen.mobile.meipai.api.MP2YYCustomServicePageAction;
import com.teldafen.mobile.meipai.api.YY2MPAppSafeModelAction;
import com.teldafen.mobile.meipai.api.YY2MPVerifiedAction;
import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.pluginstartlive.repository.PreviewRepository;
import com.yy.mobile.pluginstartlive.startlivecore.IStartLivePreviewCore;
import com.yy.mobile.pluginstartlive.startlivecore.IVideoFilterCore;
import com.yy.mobile.pluginstartlive.startlivecore.agreement.IAgreementCore;
import com.yy.mobile.replugin.ApiBridge;
import com.yy.mobile.ui.dialog.IUnionDialogCore;
import com.yy.mobile.ui.dialog.UnionDialogCoreImpl;
import com.yymobile.core.channel.miccard.IMicCardCore;
import com.yymobile.core.channel.miccard.MicCardCoreStandIn;
import com.yymobile.core.statistic.HiidoStatisticNewCoreStandIn;
import com.yymobile.core.statistic.IHiidoStatisticNewCore;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Flowable;

/**
 * Plain stand-in for the host app's side of loading this plug-in: its context, the signed-in
 * account, the host APIs in ApiBridge, the host cores the plug-in looks up through Darts, the
 * router (ARouter) the host initialises and the label and sync servers the plug-in asks.
 */
public final class HostStandIn {

    /** The plug-in manager handed to the plug-in's entry point. */
    public static final IPluginManager PLUGIN_MANAGER = new IPluginManager() {
    };

    /** The host APIs (safe mode, verified page, customer service page). */
    public static final HostApisStandIn APIS = new HostApisStandIn();

    /** The sync server's URLs the plug-in asks, test environment first. */
    private static final String[] SYNC_URLS = {"https://wtest-mp.example/anchor/sync", "https://w-mp.example/anchor/sync"};

    private HostStandIn() {
    }

    /** Sets up the host for a run; uid 0 leaves nobody signed in. */
    public static void install(Context context, long uid) {
        BasicConfig.getInstance().setAppContext(context);
        LoginUtil.setLoginState(uid != 0, uid);
        ApiBridge.register(YY2MPAppSafeModelAction.class, APIS);
        ApiBridge.register(YY2MPVerifiedAction.class, APIS);
        ApiBridge.register(MP2YYCustomServicePageAction.class, APIS);
        DartsApi.init(new DartsFactory[]{new HostCores()});
        ARouter.init((Application) context.getApplicationContext());
        RequestManager.registerServer(PreviewRepository.Companion.getPOPULAR_LIST_URL(), new LabelServerStandIn());
        for (String syncUrl : SYNC_URLS) {
            RequestManager.registerServer(syncUrl, new SyncServerStandIn());
        }
    }

    /** The host's own cores, one instance each for the run. */
    private static final class HostCores implements DartsFactory {
        private final Map<Class, Darts> map = new HashMap<>();

        HostCores() {
            put(IAgreementCore.class, new AgreementCoreStandIn());
            put(IVideoFilterCore.class, new VideoFilterCore());
            put(IStartLivePreviewCore.class, new StartLivePreviewCore());
            put(IUnionDialogCore.class, new UnionDialogCoreImpl());
            put(IHiidoStatisticNewCore.class, new HiidoStatisticNewCoreStandIn());
            put(IMicCardCore.class, new MicCardCoreStandIn());
        }

        private void put(Class<?> api, final Object impl) {
            map.put(api, new Darts(true, () -> impl));
        }

        @Override
        public Map<Class, Darts> getDartsMap() {
            return map;
        }

        @Override
        public String getDartsFactoryName() {
            return "host";
        }
    }

    /** The host's beauty filter core: nothing to set up here. */
    public static final class VideoFilterCore implements IVideoFilterCore {
        @Override
        public void init() {
        }
    }

    /** The host's cover upload: the stand-in file server keeps the file under its own name. */
    public static final class StartLivePreviewCore implements IStartLivePreviewCore {
        /** false: the file server refuses the upload. */
        public static volatile boolean uploadAccepted = true;

        @Override
        public Flowable<String> uploadCover(String localPath) {
            if (!uploadAccepted) {
                return Flowable.error(new java.io.IOException("upload refused"));
            }
            String name = localPath.substring(localPath.lastIndexOf('/') + 1);
            return Flowable.just("http://cover.standin/" + name);
        }
    }
}
