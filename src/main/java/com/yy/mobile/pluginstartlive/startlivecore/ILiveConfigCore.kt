/*
 * Contract for storing the live configuration and choosing its live type, then reading the
 * configuration back.
 */
package com.yy.mobile.pluginstartlive.startlivecore

import com.yymobile.core.media.ILiveConfig

interface ILiveConfigCore {

    fun setLiveConfig(liveConfig: ILiveConfig)

    fun setLiveType(liveConfigType: ILiveConfig.LiveConfigType)

    /**
     * @return 如果尚未设置则为null
     */
    fun getLiveConfig(): ILiveConfig?
}
