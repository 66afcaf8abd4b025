/*
 * Turns a mixing flag into a call on AudienceVideoManager and adds a transcoding flag taken from
 * the current live config. The holder class creates the single instance lazily on the first
 * getInstance call.
 */
package com.yy.mobile.pluginstartlive.lianmai.ui;

import com.yy.mobile.pluginstartlive.startlivecore.ILiveConfigCore;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoManager;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.media.ILiveConfig;

public class VideoMixtureManager {

    private static final String TAG = "VideoMixtureManager";

    public void setVideoNeedMixture(boolean needMixture) {
        boolean meAsLinker = false;
        boolean needTransCode;
        ILiveConfigCore liveConfigCore = ICoreManagerBase.getCore(ILiveConfigCore.class);
        ILiveConfig config = liveConfigCore.getLiveConfig();
        // A null config leaves meAsLinker false. For example, type LIANMAI_2st gives needTransCode
        // false, and any other type or no config gives true.
        if (config != null) {
            meAsLinker = (config.getType() == ILiveConfig.LiveConfigType.LIANMAI_2st);
        }
        needTransCode = !meAsLinker;

        MLog.info(TAG, "setVideoNeedMixture() called with: needMixture = [" + needMixture + "], meAsLinker: %b, needTransCode: %b", meAsLinker, needTransCode);
        AudienceVideoManager.getInstance().setVideoNeedMixture(needMixture, needTransCode);
    }

    private static class Holder {
        private static final VideoMixtureManager INSTANCE = new VideoMixtureManager();
    }

    public static VideoMixtureManager getInstance() {
        return Holder.INSTANCE;
    }

    private VideoMixtureManager() {

    }
}
