/*
 * Checks the cores the plug-in registers, reached through ICoreManagerBase.getCore after
 * loadPlugin. The mobile-live core reads the anchor core's current anchor info. The
 * video-decoration core hands back the publisher's filter, and the live-config core keeps the live
 * type on its current config. StartLiveHiidoStatic records its clicks in the statistics core.
 * Tests that change shared core state put it back before returning.
 */
package com.yy.mobile.pluginstartlive.startlivecore

import com.yy.mobile.pluginstartlive.component.viewmodule.StartLiveHiidoStatic
import com.yy.mobile.pluginstartlive.loadPlugin
import com.yy.mobile.pluginstartlive.media.videodecoration.IVideoDecoration
import com.yy.yylivekit.anchor.Publisher
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.media.ILiveConfig.LiveConfigType
import com.yymobile.core.media.LiveConfig
import com.yymobile.core.mobilelive.IMobileLiveCore
import com.yymobile.core.statistic.HiidoStatisticNewCoreStandIn
import com.yymobile.core.statistic.IHiidoStatisticNewCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The plug-in's cores and reports that the host reaches through Darts. */
@RunWith(RobolectricTestRunner::class)
class PublicCoresTest {

    @Before
    fun setUp() = loadPlugin()

    @Test
    fun loginUserIsMobileLiveWhileAnAnchorInfoIsHeld() {
        val anchor = ICoreManagerBase.getCore(IAnchorLiveCore::class.java)
        val mobileLive = ICoreManagerBase.getCore(IMobileLiveCore::class.java)
        assertFalse(mobileLive.isLoginUserMobileLive)
        // isLoginUserMobileLive is true only while currentAnchorInfo is set; the finally clears it
        // even if the assertion fails, so later tests start with no anchor.
        anchor.currentAnchorInfo = AnchorInfo(10001, 12345, 12345, "act-1")
        try {
            assertTrue(mobileLive.isLoginUserMobileLive)
        } finally {
            anchor.currentAnchorInfo = null
        }
    }

    @Test
    fun videoDecorationGivesThePublishersFilter() {
        assertSame(Publisher.getInstance().videoFilter, ICoreManagerBase.getCore(IVideoDecoration::class.java).videoFilter)
    }

    @Test
    fun liveTypeIsKeptOnTheCurrentConfigAndANewConfigReplacesIt() {
        val core = ICoreManagerBase.getCore(ILiveConfigCore::class.java)
        // With no config set by this test, setLiveType still leaves a config whose type can be
        // read back.
        core.setLiveType(LiveConfigType.LIANMAI_2st)
        assertEquals(LiveConfigType.LIANMAI_2st, core.getLiveConfig()!!.type)
        val given = LiveConfig()
        // setLiveConfig stores the given object itself and does not copy the earlier type onto it.
        core.setLiveConfig(given)
        assertSame(given, core.getLiveConfig())
        assertNull(given.type)
        // A later setLiveType writes into that same object rather than replacing it.
        core.setLiveType(LiveConfigType.LIANMAI_2st)
        assertSame(given, core.getLiveConfig())
        assertEquals(LiveConfigType.LIANMAI_2st, given.type)
        // Leaves a fresh config behind for other tests.
        core.setLiveConfig(LiveConfig())
    }

    @Test
    fun startLiveClicksReachTheStatisticsCore() {
        StartLiveHiidoStatic.onEnterLive()
        StartLiveHiidoStatic.onStartLive()
        // The events are kept in call order, so the id pairs below match enter, then start.
        val events = (ICoreManagerBase.getCore(IHiidoStatisticNewCore::class.java) as HiidoStatisticNewCoreStandIn).events
        assertEquals(listOf("10301" to "0001", "10302" to "0001"), events.map { it.first to it.second })
    }
}
