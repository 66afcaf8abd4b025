/*
 * Holds the current live configuration behind ILiveConfigCore and is registered through
 * DartsRegister. The value starts out null; setLiveType fills it in, and setLiveConfig replaces
 * it.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.pluginstartlive.startlivecore.ILiveConfigCore
import com.yymobile.core.media.ILiveConfig
import com.yymobile.core.media.LiveConfig

@DartsRegister(dependent = ILiveConfigCore::class)
class YYLiveConfigCoreImpl : ILiveConfigCore {

    private var liveConfig: ILiveConfig? = null

    override fun setLiveType(liveConfigType: ILiveConfig.LiveConfigType) {
        // A LiveConfig is created only when none exists, so setting a type never throws away an
        // existing config's other fields.
        if (liveConfig == null) {
            liveConfig = LiveConfig()
        }
        liveConfig?.type = liveConfigType
    }

    override fun setLiveConfig(liveConfig: ILiveConfig) {
        this.liveConfig = liveConfig
    }

    override fun getLiveConfig(): ILiveConfig? {
        return liveConfig
    }
}
