/*
 * Checks that loading the plug-in registers one implementation for each core interface it
 * provides. loadPlugin installs the host for a signed-in user and calls the entry point's
 * initialize. The test then looks up each interface in two ways: through the plug-in's getCore and
 * through ICoreManagerBase.getCore. Both lookups must return the same object, and that object must
 * be of the expected class.
 */
package com.yy.mobile.pluginstartlive

import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore
import com.yy.mobile.pluginstartlive.lianmai.coreimpl.LianmaiCoreImpl
import com.yy.mobile.pluginstartlive.media.videodecoration.IVideoDecoration
import com.yy.mobile.pluginstartlive.media.videodecoration.VideoDecorationImpl
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.pluginstartlive.startlivecore.IChannelCore
import com.yy.mobile.pluginstartlive.startlivecore.ILiveConfigCore
import com.yy.mobile.pluginstartlive.startlivecore.auth.IMPAuthCore
import com.yy.mobile.pluginstartlive.startlivecore.auth.impl.MPAuthCoreImpl
import com.yy.mobile.pluginstartlive.startlivecore.getCore
import com.yy.mobile.pluginstartlive.startlivecore.livekit.ILiveKitPublishCore
import com.yy.mobile.pluginstartlive.startlivecore.livekit.impl.LiveKitPublishImpl
import com.yy.mobile.pluginstartlive.startlivecore.mobilelive.MeipaiMobileLiveCoreImpl
import com.yy.mobile.pluginstartlive.startlivecore.yyimpl.AnchorLiveCoreImpl
import com.yy.mobile.pluginstartlive.startlivecore.yyimpl.YYChannelCoreImpl
import com.yy.mobile.pluginstartlive.startlivecore.yyimpl.YYLiveConfigCoreImpl
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.mobilelive.IMobileLiveCore
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PluginEntryPointTest {

    @Test
    fun initializeRegistersEveryCoreOfThePlugin() {
        // Installs the host and initializes the plug-in; every lookup below relies on this having
        // run first.
        loadPlugin()
        // Maps each interface to its expected implementation; a core the plug-in adds without an
        // entry here goes unchecked.
        mapOf(
                IAnchorLiveCore::class.java to AnchorLiveCoreImpl::class.java,
                ILiveConfigCore::class.java to YYLiveConfigCoreImpl::class.java,
                IChannelCore::class.java to YYChannelCoreImpl::class.java,
                IMPAuthCore::class.java to MPAuthCoreImpl::class.java,
                IMobileLiveCore::class.java to MeipaiMobileLiveCoreImpl::class.java,
                ILiveKitPublishCore::class.java to LiveKitPublishImpl::class.java,
                ILianmaiCore::class.java to LianmaiCoreImpl::class.java,
                IVideoDecoration::class.java to VideoDecorationImpl::class.java
        ).forEach { (api, impl) ->
            val core = getCore(api)
            // isInstance is false for null, so an interface with nothing registered also fails
            // here, and the message names both the interface and what came back.
            assertTrue("$api -> $core", impl.isInstance(core))
            // assertSame compares identity, so the two lookup paths must hand back one shared
            // instance, not two equal ones.
            assertSame(core, ICoreManagerBase.getCore(api))
        }
    }
}
