/*
 * Drives the plug-in's start-live page by tapping its button and checks each outcome of the start
 * flow. The outcomes cover going live, the checks before authorization, sync, cover, agreement,
 * server, upload, join, media session and authorization codes. setUp installs a signed-in anchor
 * with a saved cover, and each test opens the page with StartLiveRun.open, switches one static
 * knob on the host, server or media classes, then taps. The test then reads the latest toast, the
 * latest alert dialog, the scene and the anchor core's state. tearDown puts the shared knobs back,
 * so no test depends on another's order, and after every failure the page must be tappable again.
 */
package com.yy.mobile.pluginstartlive.component

import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.host.AgreementCoreStandIn
import com.yy.mobile.host.HostStandIn
import com.yy.mobile.host.SyncServerStandIn
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.R
import com.yy.mobile.pluginstartlive.component.StartLiveRun.idle
import com.yy.mobile.pluginstartlive.component.StartLiveRun.tap
import com.yy.mobile.pluginstartlive.startlivecore.AnchorInfo
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.pluginstartlive.startlivecore.PublisherState.InnerState
import com.yy.mobile.pluginstartlive.startlivecore.getCore
import com.yy.mobile.pluginstartlive.template.Scene
import com.yy.mobile.pluginstartlive.viewmodel.PreviewViewModel
import com.yy.mobile.util.pref.CommonPref
import com.yy.yylivekit.YLKLive
import com.yy.yylivekit.anchor.Publisher
import com.yymobile.core.CoreError
import com.yymobile.core.channel.ChannelLinkCoreStandIn
import com.yymobile.core.channel.ChannelLinkCoreStandIn.JoinReply
import com.yymobile.core.ent.EntServerStandIn
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartLiveComponentTest {

    /**
     * Reinstalls the host and reinitializes the plug-in with the default anchor uid, granted
     * channel, signed agreement and saved cover before each test.
     */
    @Before
    fun setUp() = StartLiveRun.install()

    @After
    fun tearDown() {
        // Removes the computation-scheduler hook set by the cover-tip test; left in place, later
        // Rx timers would run on a TestScheduler that nothing advances.
        RxJavaPlugins.reset()
        // StartLiveRun.reset does not touch uploadAccepted, so it is restored here.
        HostStandIn.StartLivePreviewCore.uploadAccepted = true
        // Stops any live session and restores the server, channel, media, agreement, safe-mode and
        // sync knobs, which are static and shared across tests.
        StartLiveRun.reset()
    }

    /**
     * The !! turns a missing anchor core into an immediate failure at the call site.
     */
    private fun core() = getCore(IAnchorLiveCore::class.java)!!

    /**
     * Only the most recent dialog is read, so each check must follow the tap that showed it,
     * before any other dialog appears.
     */
    private fun dialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog()

    private fun message(): String = shadowOf(dialog()).message.toString()

    private fun clickDialog(which: Int) {
        // Clicking a dialog button only posts work; the idle below runs it, so the page is
        // re-enabled before the next assertion.
        dialog().getButton(which).performClick()
        idle()
    }

    /** After a failure the button reads "开始直播" again and takes taps; the scene stays Preview. */
    private fun assertTappableAgain(act: FragmentActivity) {
        assertEquals("开始直播", StartLiveRun.button(act).text.toString())
        // The click listener sits on the button's parent, which tap also clicks, so the parent is
        // what must stay clickable.
        assertTrue((StartLiveRun.button(act).parent as android.view.View).isClickable)
        assertEquals(Scene.Preview, AnchorLiveViewModule[act]!!.scene.value)
    }

    @Test
    fun tapGoesLiveInTheGrantedChannel() {
        // grantedSid is already 12345 from StartLiveRun.install; the sub-channel 678 must come
        // back as the ssid in the anchor info.
        EntServerStandIn.grantedSsid = 678
        val act = StartLiveRun.open()
        PreviewViewModel.getWithinRepository(act)!!.mSelectLabel.value = "户外"
        CommonPref.instance().putString(PreviewViewModel.COVER_URL, "")
        tap(act)

        assertEquals(InnerState.Publishing, core().getPublishState())
        assertEquals(Scene.FormalLive, AnchorLiveViewModule[act]!!.scene.value)
        assertEquals("频道号:12345", act.findViewById<TextView>(R.id.tv_cur_channel_id).text.toString())
        assertEquals(StartLiveRun.COVER, CommonPref.instance().getString(PreviewViewModel.COVER_URL))
        assertEquals("户外", CommonPref.instance().getString(PreviewViewModel.LABEL))
        // The anchor info combines the signed-in uid, the granted channel 12345, the sub-channel
        // 678 and the granted activity id.
        assertEquals(AnchorInfo(StartLiveRun.UID, 12345, 678, StartLiveRun.ACTID), core().currentAnchorInfo)
        // the live duration counts whole seconds from going live
        assertEquals(0L, core().duration.value)
        // Advancing the main looper by one second moves the duration from 0 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1L, core().duration.value)
    }

    @Test
    fun subChannelIsTheTopChannelWhenNoneOrTheTopIsInvalid() {
        // Each triple is the granted top channel, the granted sub-channel and the expected ssid.
        // (12345, 0) gives 12345, because a zero sub-channel falls back to the top channel. (-1,
        // 678) gives -1, because with an invalid top channel the granted sub-channel is dropped.
        for ((top, sub, expected) in listOf(Triple(12345, 0, 12345L), Triple(-1, 678, -1L))) {
            EntServerStandIn.grantedSid = top
            EntServerStandIn.grantedSsid = sub
            tap(StartLiveRun.open())
            assertEquals(expected, core().currentAnchorInfo!!.ssid)
            assertEquals(expected, ChannelLinkCoreStandIn.INSTANCE.currentChannelInfo.subSid)
            // Stopping the live and leaving the channel lets the next iteration's tap start again
            // from Idle.
            core().stopLive(false)
            ChannelLinkCoreStandIn.INSTANCE.leaveChannel()
        }
    }

    @Test
    fun checksBeforeAuthGiveTheirMessages() {
        val act = StartLiveRun.open()
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The active network is saved so it can be restored after the no-network check; setting it
        // to null makes the page see no connection.
        val network = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        tap(act)
        assertEquals("网络有问题，请检查", ShadowToast.getTextOfLatestToast())
        assertTappableAgain(act)
        // The network is restored before the next check, so each check fails for its own reason
        // only.
        shadowOf(cm).setActiveNetworkInfo(network)

        // Signed out, the tap must ask the host for the login dialog exactly once.
        LoginUtil.setLoginState(false, 0)
        val loginRequests = LoginUtil.getLoginDialogRequests()
        tap(act)
        assertEquals(loginRequests + 1, LoginUtil.getLoginDialogRequests())
        assertTappableAgain(act)
        LoginUtil.setLoginState(true, StartLiveRun.UID)

        // In safe mode the tap shows a dialog, which must be dismissed before the page takes taps
        // again.
        HostStandIn.APIS.safeMode = true
        tap(act)
        assertEquals("青少年模式下不允许开播", message())
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        assertTappableAgain(act)
    }

    @Test
    fun syncFailingAfterItsRetriesAsksToTapAgain() {
        // A null sync code makes every sync request fail. Opening the page already makes 4
        // requests, the tap makes 4 more (8 in all), and then the toast asks the user to tap
        // again.
        SyncServerStandIn.code = null
        val act = StartLiveRun.open()
        assertEquals(4, SyncServerStandIn.requests)
        tap(act)
        assertEquals(8, SyncServerStandIn.requests)
        assertEquals("服务器开小差了，点“开始直播”重试", ShadowToast.getTextOfLatestToast())
        assertTappableAgain(act)
    }

    @Test
    fun noCoverShowsTheTipFiveSecondsFromTheLastTapAndStaysQuiet() {
        val clock = TestScheduler()
        // Rx computation timers run on the TestScheduler, so the tip's delay moves only when the
        // test advances the clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        CommonPref.instance().putString(PreviewViewModel.COVER_URL, "")
        val act = StartLiveRun.open()
        // Each call advances the clock 3 s, runs what became due and reads whether the cover tip
        // is showing.
        val tipAfter3s = {
            clock.advanceTimeBy(3, TimeUnit.SECONDS)
            idle()
            PreviewViewModel.getWithinRepository(act)!!.mIsShowTipForSetCover.value
        }
        tap(act)
        // Without a cover the tap shows no toast and does not go live; the page stays tappable.
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        assertTappableAgain(act)
        assertEquals(true, tipAfter3s())
        // The first tap is at t=0, and the tip is on at t=3. The second tap at t=3 restarts the
        // count, so at t=6 the tip is still on even though 6 s have passed since the first tap. At
        // t=9, 6 s after the last tap, it is off.
        tap(act)
        assertEquals(true, tipAfter3s())
        assertEquals(false, tipAfter3s())
    }

    @Test
    fun unsignedAgreementAsksAndAgreeGoesLive() {
        // With the agreement unsigned the tap asks first: the negative button cancels and leaves
        // the page tappable, and the positive button goes live.
        AgreementCoreStandIn.signed = false
        val act = StartLiveRun.open()
        tap(act)
        clickDialog(AlertDialog.BUTTON_NEGATIVE)
        assertTappableAgain(act)
        tap(act)
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        assertEquals(Scene.FormalLive, AnchorLiveViewModule[act]!!.scene.value)
    }

    @Test
    fun serverUploadAndPublishFailuresBlameTheNetwork() {
        val act = StartLiveRun.open()
        // Each lambda breaks one step. The server is unreachable, a cover upload is refused for a
        // newly picked image, or publishing returns code 5. All three must end with the same
        // network toast and the publisher Idle.
        val fails = listOf<() -> Unit>(
            { EntServerStandIn.reachable = false },
            {
                HostStandIn.StartLivePreviewCore.uploadAccepted = false
                PreviewViewModel.getWithinRepository(act)!!.mSelectPathUrl = "/sdcard/new.jpg"
            },
            { Publisher.publishResultCode = 5 })
        for (fail in fails) {
            // Clearing the toasts makes the assertion read this iteration's toast rather than the
            // previous one.
            ShadowToast.reset()
            fail()
            tap(act)
            assertEquals("当前网络状态不佳，请检查后重试", ShadowToast.getTextOfLatestToast())
            assertEquals(InnerState.Idle, core().getPublishState())
            assertTappableAgain(act)
            // Every failure is undone, not only the current one, so the next lambda is the only
            // fault in effect.
            EntServerStandIn.reachable = true
            HostStandIn.StartLivePreviewCore.uploadAccepted = true
            PreviewViewModel.getWithinRepository(act)!!.mSelectPathUrl = null
        }
    }

    @Test
    fun joinFailuresShowTheirErrorInTheDefaultDialog() {
        // For the ERROR reply the dialog shows this error's message after the failure prefix;
        // KICK_OFF_NOTIFY shows its own fixed text instead.
        ChannelLinkCoreStandIn.joinError = CoreError(3, "频道已满")
        val act = StartLiveRun.open()
        for ((reply, text) in listOf(JoinReply.ERROR to "开播失败，频道已满", JoinReply.KICK_OFF_NOTIFY to "开播失败，您在其他端已进入频道")) {
            ChannelLinkCoreStandIn.joinReply = reply
            tap(act)
            assertEquals(text, message())
            // A failed join must leave no anchor info behind.
            assertEquals(null, core().currentAnchorInfo)
            clickDialog(AlertDialog.BUTTON_POSITIVE)
            assertTappableAgain(act)
        }
    }

    @Test
    fun firstTapAfterTheMediaSessionRefusedGoesLive() {
        // Media join code 1 refuses the session for the first tap. After the code is reset to 0,
        // the very next tap goes live, so nothing from the failed attempt blocks a retry.
        YLKLive.joinResultCode = 1
        val act = StartLiveRun.open()
        tap(act)
        assertEquals("开播失败，flow join fail but signal join success", message())
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        YLKLive.joinResultCode = 0
        tap(act)
        assertEquals(Scene.FormalLive, AnchorLiveViewModule[act]!!.scene.value)
    }

    @Test
    fun eachAuthCodeGroupShowsItsDialogAndOkAction() {
        // With ARouter logging on, a route to a path appears in the log as "path [...]", which is
        // how the cases that start with "/" are checked.
        ARouter.openLog()
        val act = StartLiveRun.open()
        // Most codes show this server reason as the message; 424242 and 2 show their own fixed
        // texts instead.
        EntServerStandIn.startReason = "理由"
        // code -> message, OK text, what OK opens
        val cases = listOf(
            Triple(26003, "理由", "去认证") to "verified",
            Triple(1001, "理由", "点击查看") to "/xn/613/", Triple(1002, "理由", "点击查看") to "/xn/613/",
            Triple(1003, "理由", "点击查看") to "/xn/613/",
            Triple(11015, "理由", "联系客服") to "customService", Triple(22602, "理由", "联系客服") to "customService",
            Triple(26013, "理由", "联系客服") to "customService", Triple(2001, "理由", "联系客服") to "customService",
            Triple(26105, "理由", "我知道了") to null, Triple(1004, "理由", "我知道了") to null,
            Triple(424242, "开播失败", "我知道了") to null,
            Triple(2, "异常断播 或 账号已在其他端开播 ", "我知道了") to null)
        for ((dialogCase, opens) in cases) {
            // Each case gives the code, the expected message, the OK button text, and what OK
            // opens: a host page name, a route path that starts with "/", or nothing.
            val (code, text, ok) = dialogCase
            EntServerStandIn.startResult = code
            // The opened pages and the log are cleared for each case, so what follows belongs to
            // this code only.
            HostStandIn.APIS.openedPages.clear()
            ShadowLog.clear()
            tap(act)
            assertEquals("code $code", text, message())
            assertEquals("code $code", ok, dialog().getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
            clickDialog(AlertDialog.BUTTON_POSITIVE)
            // null means OK only closes the dialog; a path is checked in the ARouter log; any
            // other value must be the single page the host recorded as opened.
            when {
                opens == null -> assertEquals(emptyList<String>(), HostStandIn.APIS.openedPages)
                opens.startsWith("/") -> assertTrue(ShadowLog.getLogs().any { it.msg.contains("path [$opens]") })
                else -> assertEquals(listOf(opens), HostStandIn.APIS.openedPages)
            }
            // Every authorization code, whatever its dialog, must leave the page ready for another
            // tap.
            assertTappableAgain(act)
        }
    }
}
