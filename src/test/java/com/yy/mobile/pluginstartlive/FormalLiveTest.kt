/*
 * Robolectric tests for the formal-live scene. Each test opens the anchor page and taps start via
 * StartLiveRun until the scene is FormalLive. It then drives a component, the camera module,
 * server broadcasts, publish callbacks or the debug panel, and checks views, Publisher and module
 * state. setUp makes the RxJava io scheduler a trampoline; time-dependent tests put in a
 * TestScheduler as computation scheduler and move it by hand. tearDown resets the Rx hooks,
 * StartLiveRun, the link-mic encode config, LiveParamManager, the debug flag and the panel, all of
 * which outlive one test.
 */
package com.yy.mobile.pluginstartlive

import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.pluginstartlive.component.SecondMicVideoComponent
import com.yy.mobile.pluginstartlive.component.StartLiveRun
import com.yy.mobile.pluginstartlive.component.ShowChannelComponent
import com.yy.mobile.pluginstartlive.component.test.MobileLiveVideoControlFlowComponent
import com.yy.mobile.pluginstartlive.media.camera.CameraPreviewInstance
import com.yy.mobile.pluginstartlive.media.liveparam.LiveParamManager
import com.yy.mobile.pluginstartlive.media.publisher.VideoPublishHolder
import com.yy.mobile.pluginstartlive.preview.VideoPreviewLayout
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.pluginstartlive.startlivecore.PreviewInfo
import com.yy.mobile.pluginstartlive.startlivecore.PublisherState
import com.yy.mobile.pluginstartlive.startlivecore.auth.IMPAuthCore
import com.yy.mobile.pluginstartlive.startlivecore.getCore
import com.yy.mobile.pluginstartlive.template.Scene
import com.yy.mobile.pluginstartlive.template.container.LiveFormalComponentContainer
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoView
import com.yy.mobile.ui.programinfo.SecondVideoUserInfoController
import com.yy.mobile.util.pref.CommonPref
import com.yy.yylivekit.anchor.Publisher
import com.yy.yylivekit.model.Channel
import com.yy.yylivekit.model.TransferInfo
import com.yymobile.core.channel.ChannelLinkCoreStandIn
import com.yymobile.core.ent.EntServerStandIn
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The formal-live scene: second video, cross-channel PK, camera controls, live end, debug panel. */
@RunWith(RobolectricTestRunner::class)
class FormalLiveTest {

    private var controller: ActivityController<AnchorLiveActivity>? = null
    /**
     * A getter, so every read calls getCore again; !! fails the test if no IAnchorLiveCore is
     * registered.
     */
    private val core get() = getCore(IAnchorLiveCore::class.java)!!

    @Before
    fun setUp() {
        StartLiveRun.install()
        // With a trampoline, work scheduled on io runs at once on the calling thread, so its
        // results are there by the next assertion.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        // The page is destroyed and the looper drained before shared settings are reset, so work
        // posted by the destroy still runs under this test's settings.
        idle()
        RxJavaPlugins.reset()
        StartLiveRun.reset()
        Publisher.linkMicEncodeConfig = null
        LiveParamManager.unInit()
        BasicConfig.getInstance().isDebuggable = false
        forgetDebugPanel()
    }

    /** The panel is a process-wide singleton on the app context; each test has a new app. */
    private fun forgetDebugPanel() = MobileLiveVideoControlFlowComponent::class.java.getDeclaredField("instance")
            .apply { isAccessible = true }.set(null, null)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Opens the page and goes live with the 开始直播 tap, as the anchor does; with failedJoinFirst an
     * earlier tap fails at the channel join first.
     */
    private fun openFormalLive(failedJoinFirst: Boolean = false): AnchorLiveActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MP2YYStartLiveActionImpl().gotoStartLiveActivity(host, StartLiveRun.SID.toLong())
        controller = Robolectric.buildActivity(AnchorLiveActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        idle()
        val activity = controller!!.get()
        // The first tap meets a join error and its dialog is confirmed. Joins then succeed again,
        // so the second tap starts from a page that has already failed once.
        if (failedJoinFirst) {
            ChannelLinkCoreStandIn.joinReply = ChannelLinkCoreStandIn.JoinReply.ERROR
            StartLiveRun.tap(activity)
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            ChannelLinkCoreStandIn.joinReply = ChannelLinkCoreStandIn.JoinReply.SUCCESS
        }
        StartLiveRun.tap(activity)
        // Every caller relies on this: the helper fails right away if the tap did not reach
        // FormalLive.
        assertEquals(Scene.FormalLive, AnchorLiveViewModule[activity]!!.scene.value)
        return activity
    }

    /**
     * reified T lets the is-check run at runtime. The cast fails if the template holds another
     * scene's container, and first throws if no child of type T exists.
     */
    private inline fun <reified T> AnchorLiveActivity.component(): T =
            (supportFragmentManager.findFragmentById(R.id.mobile_live_template) as LiveFormalComponentContainer)
                    .childFragmentManager.fragments.first { it is T } as T

    /**
     * Depth-first search that checks a view before its children, in index order; the return inside
     * the inline forEach leaves find itself with the first match.
     */
    private fun View.find(predicate: (View) -> Boolean): View? {
        if (predicate(this)) return this
        if (this is ViewGroup) (0 until childCount).forEach { getChildAt(it).find(predicate)?.let { v -> return v } }
        return null
    }

    @Test
    fun secondVideoTakesTheRouteFromTheConfigBundleAndFallsBackToTheDefaultController() {
        val second = openFormalLive().component<SecondMicVideoComponent>()
        assertEquals("/MeipaiSecondVideo/UserInfo/Meipai", second.secondVideoControllerSchema)
        val controllerField = SecondMicVideoComponent::class.java.getDeclaredField("mSecondUserInfoController")
        controllerField.isAccessible = true
        assertTrue(controllerField.get(second) is SecondVideoUserInfoController)
    }

    @Test
    fun pkRelaysToTheOtherChannelSideBySideAndNormalRestores() {
        // One mic1 entry with width 360, height 480, bitrate 500000 and framerate 20; the PK check
        // below expects exactly these as width, height, codeRate and frameRate.
        Publisher.linkMicEncodeConfig = "{\"mic1\":[{\"bitrate\":500000,\"framerate\":20,\"height\":480,\"width\":360}]}"
        val activity = openFormalLive()
        val module = AnchorLiveViewModule[activity]!!
        // Publish params and the transfer list are captured before PK so the return to normal can
        // be compared with them.
        val normal = Publisher.getInstance().videoParams
        val showChannel = activity.component<ShowChannelComponent>().view!!
        val second = activity.component<SecondMicVideoComponent>().view!!
        assertEquals("频道号:12345", showChannel.findViewById<TextView>(R.id.tv_cur_channel_id).text.toString())
        val ownStream = Publisher.getInstance().transferInfos
        val uid = showChannel.findViewById<EditText>(R.id.et_cross_uid)
        val sid = showChannel.findViewById<EditText>(R.id.et_cross_sid)

        // A uid of 12a is not a number, so the tap must only show the toast. Transfers, behaviour,
        // the full-width preview and the absent co-host view all stay as they were.
        uid.setText("12a")
        sid.setText("888")
        showChannel.findViewById<View>(R.id.btn_change_to_pk).performClick()
        idle()
        assertEquals("请输入uid和频道号", ShadowToast.getTextOfLatestToast())
        assertEquals(ownStream, Publisher.getInstance().transferInfos)
        assertEquals(SceneBehave.NORMAL, module.curBehave.value)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.findViewById<View>(R.id.videoPreviewLayout).layoutParams.width)
        assertNull(second.find { it is AudienceVideoView })

        // Only the uid is replaced; sid 888 is still in its field from before.
        uid.setText("20002")
        showChannel.findViewById<View>(R.id.btn_change_to_pk).performClick()
        idle()
        assertEquals(SceneBehave.LIANMAI, module.curBehave.value)
        // PK appends one TransferInfo for uid 20002 with Channel(888, 888) to the anchor's own
        // transfers.
        assertEquals(ownStream + TransferInfo(20002, Channel(888, 888), 1), Publisher.getInstance().transferInfos)
        val transMic = Publisher.getInstance().videoParams
        assertEquals(listOf(360, 480, 500000, 20), listOf(transMic.width, transMic.height, transMic.codeRate, transMic.frameRate))
        // The entered uid and sid are also expected in CommonPref under SP_UID_KEY and SP_SID_KEY,
        // read with 0 as default.
        assertEquals(20002L, CommonPref.instance().getLong("SP_UID_KEY", 0))
        assertEquals(888L, CommonPref.instance().getLong("SP_SID_KEY", 0))
        val preview = activity.findViewById<VideoPreviewLayout>(R.id.videoPreviewLayout).layoutParams as FrameLayout.LayoutParams
        val coHost = second.find { it is AudienceVideoView }!!.layoutParams as RelativeLayout.LayoutParams
        // Side by side: the preview gets a positive width and exactly the co-host view's size, and
        // the co-host view is aligned to the parent's right.
        assertTrue(preview.width > 0 && preview.width == coHost.width && preview.height == coHost.height)
        assertEquals(RelativeLayout.TRUE, coHost.rules[RelativeLayout.ALIGN_PARENT_RIGHT])

        showChannel.findViewById<View>(R.id.btn_change_to_normal).performClick()
        idle()
        assertEquals(SceneBehave.NORMAL, module.curBehave.value)
        assertEquals(ownStream, Publisher.getInstance().transferInfos)
        assertEquals(normal, Publisher.getInstance().videoParams)
        // preview is the LayoutParams object read during PK, so this passes only if that same
        // object is set back to MATCH_PARENT in place.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, preview.width)
        assertNull(second.find { it is AudienceVideoView })
    }

    @Test
    fun cameraControlsReachTheCameraAndThrottleSwitches() {
        // Timed work on the computation scheduler now moves only when the test advances clock.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val activity = openFormalLive()
        val cameraModule = android.arch.lifecycle.ViewModelProviders.of(activity).get(CameraViewModule::class.java)
        val camera = Publisher.getInstance().camera

        // One mirror switch leaves mirroring off in both the module and the camera.
        cameraModule.onSwitchMirror()
        assertFalse(cameraModule.mirrorOpen.value!! || camera.isMirror)

        // The preview starts on the front camera, and one switch gives the back one. Two switches
        // with clock held still also end on the back camera, so the second is expected to be
        // dropped.
        cameraModule.onSwitchCamera()
        cameraModule.onSwitchCamera()
        idle()
        assertFalse(CameraPreviewInstance.getCurCamera()!!.isFrontCamera)
        assertFalse(cameraModule.cameraFront.value!!)
        // Flash is expected to turn on in both module and camera while on the back camera.
        cameraModule.onSwitchFlash()
        assertTrue(cameraModule.flashOpen.value!! && camera.isFlashOn)

        // After 1500 ms the next switch goes through: back to the front camera, with flash
        // expected off again in both.
        clock.advanceTimeBy(1500, TimeUnit.MILLISECONDS)
        cameraModule.onSwitchCamera()
        idle()
        assertTrue(cameraModule.cameraFront.value!!)
        assertFalse(cameraModule.flashOpen.value!! || camera.isFlashOn)
    }

    @Test
    fun serverStopForThisLiveEndsItAndOtherBroadcastsOnlyKeepTheirText() {
        val activity = openFormalLive()
        val module = AnchorLiveViewModule[activity]!!
        val showChannel = activity.component<ShowChannelComponent>().view!!
        // The pop-window text is expected in punishNotify.
        EntServerStandIn.popWin(1, "请注意直播内容")
        idle()
        assertEquals("请注意直播内容", module.punishNotify.value)

        val live = core.currentAnchorInfo!!
        // With another actid the end broadcast is not for this live, so only its reason text is
        // kept and the scene stays FormalLive.
        core.currentAnchorInfo = live.copy(actid = "act-other")
        EntServerStandIn.endLive(3, "另一场")
        idle()
        assertEquals("另一场", module.endLiveReason)
        assertEquals(Scene.FormalLive, module.scene.value)

        // the server grants the live again; its stop is for the live the anchor holds
        getCore(IMPAuthCore::class.java)!!.onCheckChannel(PreviewInfo()).blockingGet()
        core.currentAnchorInfo = live
        // With the held live restored, the stop ends it: LiveEnd scene, the reason, a screenshot,
        // idle publishing and a released preview. Channel info stays set.
        EntServerStandIn.endLive(5, "违规关播")
        idle()
        assertEquals(Scene.LiveEnd, module.scene.value)
        assertEquals("违规关播", module.endLiveReason)
        assertNotNull(module.screenShot)
        assertEquals(PublisherState.InnerState.Idle, core.getPublishState())
        assertTrue(activity.findViewById<VideoPreviewLayout>(R.id.videoPreviewLayout).isReleased)
        assertTrue(ChannelLinkCoreStandIn.INSTANCE.currentChannelInfo != null)
        // the channel component left with its scene and no longer follows the channel
        core.observableChannel.sid = 777
        idle()
        assertEquals("频道号:12345", showChannel.findViewById<TextView>(R.id.tv_cur_channel_id).text.toString())
    }

    @Test
    fun publishFailureAfterSuccessEndsTheLiveAndLeavesTheAuthChannel() {
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val activity = openFormalLive(failedJoinFirst = true)
        val module = AnchorLiveViewModule[activity]!!
        // no current camera: no screenshot ever comes, the scene changes after the 1 s timeout
        CameraPreviewInstance.releaseCamera()
        VideoPublishHolder.videoPublisher!!.onPublishFailed(2, 7, "link lost")
        idle()
        assertEquals(Scene.FormalLive, module.scene.value)
        // Advancing exactly 1 s is enough for the switch to LiveEnd, and no screenshot is taken.
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        idle()
        assertEquals(Scene.LiveEnd, module.scene.value)
        assertNull(module.screenShot)
        // Leaving the auth channel afterwards is expected to report an empty actid.
        assertEquals("", getCore(IMPAuthCore::class.java)!!.onLeaveChannel().blockingGet().actid)
    }

    @Test
    fun debugPanelShowsChannelPublishParametersAndResult() {
        // Cleared at the start too, so this test's app gets a new panel.
        forgetDebugPanel()
        BasicConfig.getInstance().isDebuggable = true
        RuntimeEnvironment.getApplication().getSharedPreferences("CommonPref", 0).edit()
                .putBoolean("PREF_ENABLE_MOBILE_LIVE_VIDEO_CONTROL", true).commit()
        openFormalLive()
        val panel = WindowManagerGlobal.getInstance().windowViews.first { it.findViewById<View>(R.id.hide_text) != null }
        val text = { id: Int -> panel.findViewById<TextView>(id).text.toString() }
        assertEquals("uid=10001, sid=12345, ssid=12345, aid:12345", text(R.id.channel_info))
        assertEquals("publish state：success!", text(R.id.publish_state))
        val params = Publisher.getInstance().videoParams
        assertEquals("width*height:${params.width}*${params.height}", text(R.id.tv_width_height_srv))
        // Bitrate is shown in K by integer division, e.g. a codeRate of 500000 shows as 500K.
        assertEquals("bitrate:${params.codeRate / 1000}K", text(R.id.tv_bitrate_srv))
        assertEquals("width*height:${params.width}*${params.height}", text(R.id.tv_width_height_cur))

        // The encode type is cut from the parameter text together with its comma, giving
        // encodeType:H265,; a text without mEncodeType shows null.
        VideoPublishHolder.videoPublisher!!.onEncodeEncParam("mEncodeType:H265, mProfile:HardwareHigh, mBroMode:2,")
        assertEquals("encodeType:H265,", text(R.id.tv_encode_type_cur))
        VideoPublishHolder.videoPublisher!!.onEncodeEncParam("mProfile:HardwareHigh")
        assertEquals("encodeType:null", text(R.id.tv_encode_type_cur))
        // A failure after success switches the state line to the fail text with stream type, code
        // and message.
        VideoPublishHolder.videoPublisher!!.onPublishFailed(3, 9, "group")
        assertEquals("publish state：fail! streamType:Group, code:9, message:group", text(R.id.publish_state))
    }
}
