/*
 * Exercises the demo anchor screen MobileLiveActivity, from its permission prompts through
 * publishing to stopping, with the host, session, server, media and publisher classes answering
 * in-process. setUp installs the host, initializes the plug-in and empties PermissionUtils'
 * permission sets. Each test opens the screen for channel 12345, sets result codes or messages on
 * static classes, taps the publish button, and reads the toast and the button text. tearDown
 * leaves the session and the channel, stops publishing, destroys the activity and resets the
 * static knobs; it needs the controller, so every test must call open.
 */
package com.yy.mobile.pluginstartlive.demoanchor

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.view.WindowManager
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import com.yy.IMediaVideoSDK
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.host.HostStandIn
import com.yy.mobile.pluginstartlive.PluginEntryPoint
import com.yy.mobile.pluginstartlive.R
import com.yy.yylivekit.YLKLive
import com.yy.yylivekit.anchor.Publisher
import com.yy.yylivekit.anchor.YLKCamera
import com.yy.yylivekit.anchor.record.YLKRecordManager
import com.yy.yylivekit.model.Channel
import com.yy.yylivekit.services.Service
import com.yyproto.outlet.SessionStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MobileLiveActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Only open sets this; if a test never calls open, tearDown fails on the uninitialized
     * property.
     */
    private lateinit var controller: ActivityController<MobileLiveActivity>
    /**
     * Both getters read through the controller on every use, so after recreate they return the new
     * instance and its button.
     */
    private val activity get() = controller.get()
    private val button get() = activity.findViewById<Button>(R.id.publish_button)

    @Before
    fun setUp() {
        HostStandIn.install(app, 10001)
        PluginEntryPoint.INSTANCE.initialize(HostStandIn.PLUGIN_MANAGER)
        // PermissionUtils asks for each permission once per process
        listOf("requestedPermissions", "rationaledPermissions").forEach {
            // Both fields are private static sets, so they are reached by reflection; clearing
            // them lets each test see the first-time permission requests.
            PermissionUtils::class.java.getDeclaredField(it).apply { isAccessible = true }.let { f -> (f.get(null) as MutableSet<*>).clear() }
        }
    }

    @After
    fun tearDown() {
        activity.liveSessionManager!!.leave()
        YLKLive.instance().leave()
        Publisher.getInstance().stopPublish()
        controller.pause().stop().destroy()
        SessionStandIn.reset()
        YLKRecordManager.serverRecords.clear()
        Service.Server.prepareResultCode = 0
        Service.Server.prepareMessage = null
        Service.Server.pendingChannels = null
        YLKLive.joinResultCode = 0
        Publisher.publishResultCode = 0
    }

    private fun open() {
        // sid and ssid are both 12345, which is what the channel, cid and binding_ch checks below
        // expect.
        val intent = Intent(app, MobileLiveActivity::class.java).putExtra("channel_sid", 12345L).putExtra("channel_ssid", 12345L)
        controller = Robolectric.buildActivity(MobileLiveActivity::class.java, intent).setup()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun tapPublish(): String? {
        button.performClick()
        idle()
        // The result is the latest toast overall: null if no toast has shown yet, and possibly an
        // older toast if this tap showed none.
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun screenAsksForPermissionsAndPublishesWithChosenQualityThenStops() {
        open()
        val group = activity.findViewById<RadioGroup>(R.id.video_quality_group)
        // There are four quality choices in this order; checking index 1 below leads to
        // videoQuality "2" and a 720x1280 resolution.
        assertEquals(listOf("标清", "高清", "超清", "蓝光"), (0 until group.childCount).map { (group.getChildAt(it) as RadioButton).text })
        assertTrue(activity.findViewById<android.view.ViewGroup>(R.id.preview_container).getChildAt(0) is YLKCamera.PreviewView)
        assertTrue(Publisher.getInstance().camera.isOpen)
        // Camera and microphone are requested together when the screen opens.
        assertEquals(setOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                shadowOf(activity).lastRequestedPermission.requestedPermissions.toSet())

        (group.getChildAt(1) as RadioButton).isChecked = true
        activity.findViewById<RadioButton>(R.id.landscape_button).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        // null means a successful start shows no toast at all.
        assertEquals(null, tapPublish())
        assertEquals("停播", button.text)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        // While live there is exactly one server record; stopping empties the list.
        assertEquals(1, YLKRecordManager.serverRecords.size)
        // the prepare request as the stand-in server read it back
        val fields = Service.Server.lastRequestFields
        assertEquals(listOf("12345", "2", "广东省", "番禺区", "", "0"),
                listOf("binding_ch", "videoQuality", "province", "department", "longitude", "LBSErrorCode").map { fields[it] })
        assertTrue(fields["anchorExtra"]!!.contains("\"channelId\":\"Internal_Demo\""))
        // live join, metadata (HD: HD-only channel entries), transfer info
        assertEquals(Channel(12345, 12345), YLKLive.instance().channel)
        assertEquals("分辨率: 720x1280", activity.findViewById<android.widget.TextView>(R.id.info_resolution_text).text)
        // Key 22901 appears only for HD in MetaDataHelperTest, so finding it here confirms
        // 720x1280 was treated as HD.
        assertTrue(IMediaVideoSDK.instance().media.getChannelMetaData(StaticInfo.appid).containsKey(22901L))
        val streamMeta = Publisher.getInstance().extraMetaData
        // Key 11 is 720 shl 16 or 1280, and key 104 is 1 because landscape was chosen.
        assertEquals(listOf((720 shl 16) or 1280, 1), listOf<Short>(11, 104).map { streamMeta[it] })
        assertEquals(1, Publisher.getInstance().transferInfos.size)

        // Back is refused while live: a toast is shown and the activity does not finish.
        activity.onBackPressed()
        assertEquals("正在直播，必须先停播", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // A tap while live stops: the button text, the screen-on flag, the server record and the
        // live state all return to their idle values.
        tapPublish()
        assertEquals("开播", button.text)
        assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        assertTrue(YLKRecordManager.serverRecords.isEmpty())
        assertEquals(YLKLive.State.Idle, YLKLive.instance().state)
    }

    @Test
    fun rationaleDialogThenRequestAndSignedOutStart() {
        // With a rationale due for the camera, opening shows an explaining dialog before any
        // system request.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        LoginUtil.setLoginState(false, 0)
        open()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The dialog's positive button requests both permissions.
        assertEquals(2, shadowOf(activity).lastRequestedPermission.requestedPermissions.size)
        // the microphone was denied: the next screen explains it, and the dialog's button asks again
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true)
        // recreate runs the permission check again on a new instance; this time only the
        // microphone needs a rationale, so the dialog asks for it alone.
        controller.recreate()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), shadowOf(activity).lastRequestedPermission?.requestedPermissions?.toList())

        // Signed out, publishing stops at the login check with a toast, and the button keeps its
        // start text.
        assertEquals("请先登陆", tapPublish())
        assertEquals("开播", button.text)
    }

    @Test
    fun prepareFailuresShowCodeTextOrServerMessage() {
        open()
        // Code 3 has its own message.
        Service.Server.prepareResultCode = 3
        assertEquals("禁止开播", tapPublish())
        assertEquals("开播", button.text)
        // An unknown code, here 99, falls back to the generic error text.
        Service.Server.prepareResultCode = 99
        assertEquals("发生了未知错误", tapPublish())
        // A server message takes precedence over the text for the code.
        Service.Server.prepareMessage = "房间维护中"
        assertEquals("房间维护中", tapPublish())
        // A pending-channel list gives the not-bound text, even though the code 99 and the server
        // message are still set.
        Service.Server.pendingChannels = listOf(1L, 2L)
        assertEquals("当前用户未绑定直播间", tapPublish())
        // None of the prepare failures reaches the live join.
        assertEquals(YLKLive.State.Idle, YLKLive.instance().state)
    }

    @Test
    fun sessionJoinErrorsAndTimeout() {
        open()
        // Session join error 12 shows its known reason with the id in brackets; an unknown id such
        // as 30 shows the unknown-error text.
        SessionStandIn.joinErrId = 12
        assertEquals("进频道失败<1>: \n频道业务失败, 频道不存在(12)", tapPublish())
        assertEquals("开播", button.text)
        SessionStandIn.joinErrId = 30
        assertEquals("进频道失败<1>: \n未知错误(30)", tapPublish())

        // With no answer to the join, the button still shows its in-progress text at 9 s. By 10 s
        // the timeout toast has fired and the button is back to its start text.
        SessionStandIn.joinErrId = 200
        SessionStandIn.answerJoin = false
        button.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertEquals("正在开播...", button.text)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("进频道失败<13>: \n直播间处理超时", ShadowToast.getTextOfLatestToast())
        assertEquals("开播", button.text)
    }

    @Test
    fun kickOutLiveJoinAndPublishFailuresReturnToStart() {
        open()
        // A failed prepare comes first, then a successful start, so the kick-out below arrives
        // while live.
        Service.Server.prepareResultCode = 3
        tapPublish()
        Service.Server.prepareResultCode = 0
        tapPublish()
        val toasts = ShadowToast.shownToastCount()
        // A kick-out while live shows exactly one toast, listing the uid, the from and to channels
        // and the reason; it also clears the relays and resets the button.
        SessionStandIn.INSTANCE.kickOut(10001, 777, "other")
        idle()
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        assertEquals("被踢出频道<12>: \nuid: 10001\nfromCid: 12345\ntoCid: 777\nreason: other\n通过其他客户端进入频道",
                ShadowToast.getTextOfLatestToast())
        assertEquals("开播", button.text)
        assertTrue(Publisher.getInstance().transferInfos.isEmpty())

        // A live join failure with code 7 and a publish failure with code 5 each return the screen
        // to its start button.
        YLKLive.joinResultCode = 7
        assertTrue(tapPublish()!!.startsWith("进频道失败\n code = 7\n"))
        assertEquals("开播", button.text)

        YLKLive.joinResultCode = 0
        Publisher.publishResultCode = 5
        // The publish failure toast includes the code, the message, the uid, and the cid and
        // sub-cid (12345/12345).
        assertEquals("开播失败\n code = 5\n message = publish failed\n uid = 10001\n cid = 12345/12345", tapPublish())
        assertEquals("开播", button.text)
        assertEquals(YLKLive.State.Idle, YLKLive.instance().state)
    }
}
