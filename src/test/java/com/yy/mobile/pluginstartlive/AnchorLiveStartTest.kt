/*
 * Robolectric tests for the anchor live page. They cover login gating and the launch extras of the
 * start actions, and the preview scene's container, camera and tap marker. They also cover
 * container swaps on scene change, the background view after re-creation, and the status bar and
 * debug panel per flavour and prefs. Most tests go through open(), which fires the start action
 * from a plain host activity, builds the page from the intent the host recorded and drains the
 * main looper. tearDown destroys any page still held and resets the flavour and debug flag so they
 * do not reach the next test.
 */
package com.yy.mobile.pluginstartlive

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.support.v4.app.Fragment
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.ImageView
import android.widget.TextView
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.teldafen.mobile.spdt.annotation.XIAOMI
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.pluginstartlive.component.SecondMicVideoComponent
import com.yy.mobile.pluginstartlive.component.ShowChannelComponent
import com.yy.mobile.pluginstartlive.component.StartLiveComponent
import com.yy.mobile.pluginstartlive.media.camera.CameraPreviewInstance
import com.yy.mobile.pluginstartlive.template.Scene
import com.yy.mobile.pluginstartlive.template.container.LiveEndComponentContainer
import com.yy.mobile.pluginstartlive.template.container.LiveFormalComponentContainer
import com.yy.mobile.pluginstartlive.template.container.LivePreviewComponentContainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

@RunWith(RobolectricTestRunner::class)
class AnchorLiveStartTest {

    /**
     * Held so tearDown can take down the page a test opened; stays null in tests that never call
     * open.
     */
    private var controller: ActivityController<AnchorLiveActivity>? = null

    @Before
    fun setUp() = loadPlugin()

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        Spdt.setCurrentFlavor(MEIPAI())
        BasicConfig.getInstance().isDebuggable = false
    }

    /**
     * A real Activity run through setup() acts as the caller, so the intent it starts can be read
     * back from its shadow instead of being launched.
     */
    private fun hostActivity() = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun open(): AnchorLiveActivity {
        val host = hostActivity()
        MP2YYStartLiveActionImpl().gotoStartLiveActivity(host, 777)
        // Building the page from the recorded intent gives it exactly the extras the start action
        // put in.
        controller = Robolectric.buildActivity(AnchorLiveActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller!!.get()
    }

    private fun AnchorLiveActivity.templateContainer(): Fragment? =
            supportFragmentManager.findFragmentById(R.id.mobile_live_template)

    @Test
    fun signedOutAsksForLoginAndStartsNothing() {
        LoginUtil.setLoginState(false, 0)
        val host = hostActivity()
        // The count is compared with its own earlier value, so requests made elsewhere do not
        // matter; being signed out must add exactly one.
        val before = LoginUtil.getLoginDialogRequests()
        MP2YYStartLiveActionImpl().gotoStartLiveActivity(host, 777)
        assertEquals(before + 1, LoginUtil.getLoginDialogRequests())
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun signedInStartsAnchorLiveActivityWithTheSidAsBothExtras() {
        val host = hostActivity()
        MP2YYStartLiveActionImpl().gotoStartLiveActivity(host, 777)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(AnchorLiveActivity::class.java.name, intent.component!!.className)
        // Reading with a default of -1 tells a missing extra apart from a real 0, which the second
        // entry point is expected to put.
        assertEquals(777L, intent.getLongExtra("channel_sid", -1))
        assertEquals(777L, intent.getLongExtra("channel_ssid", -1))

        // nextStartedActivity takes the intent off the queue, so this read sees only the second
        // launch.
        Union2YYStartLiveActionImpl().gotoStartLiveActivity(host)
        val union = shadowOf(host).nextStartedActivity
        assertEquals(AnchorLiveActivity::class.java.name, union.component!!.className)
        assertEquals(0L, union.getLongExtra("channel_sid", -1))
    }

    @Test
    fun previewSceneShowsStartButtonStartsFrontCameraAndMarksATapButNotADrag() {
        val activity = open()
        val container = activity.templateContainer() as LivePreviewComponentContainer
        val startLive = container.childFragmentManager.findFragmentById(R.id.fl_start_live)
        assertTrue(startLive is StartLiveComponent)
        assertEquals("开始直播", startLive!!.view!!.findViewById<TextView>(R.id.tv_startlive).text.toString())

        val camera = CameraPreviewInstance.getCurCamera()!!
        assertTrue(camera.isPreviewStarted)
        assertTrue(camera.isFrontCamera)

        val root = activity.findViewById<ViewGroup>(R.id.mobile_live_template)
        val marker = (0 until root.childCount).map { root.getChildAt(it) }.first { it is ImageView }
        assertEquals(View.GONE, marker.visibility)
        val now = SystemClock.uptimeMillis()
        // All events share one down time and y of 200. A down at x 100, then move and up at 200,
        // is a 100-pixel drag that must leave the marker hidden. A down and an up both at 100 is a
        // tap that must show it.
        val touch = { action: Int, x: Float -> root.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 200f, 0)) }
        touch(MotionEvent.ACTION_DOWN, 100f)
        touch(MotionEvent.ACTION_MOVE, 200f)
        touch(MotionEvent.ACTION_UP, 200f)
        assertEquals(View.GONE, marker.visibility)
        touch(MotionEvent.ACTION_DOWN, 100f)
        touch(MotionEvent.ACTION_UP, 100f)
        assertEquals(View.VISIBLE, marker.visibility)
    }

    @Test
    fun sceneChangeSwapsTheContainer() {
        val activity = open()
        val module = AnchorLiveViewModule[activity]!!
        assertEquals(Scene.Preview, module.scene.value)

        module.scene.value = Scene.FormalLive
        // The presenter's commitAllowingStateLoss is asynchronous, so the looper must run before
        // the new container can be found.
        shadowOf(Looper.getMainLooper()).idle()
        val formal = activity.templateContainer() as LiveFormalComponentContainer
        val components = formal.childFragmentManager.fragments
        assertTrue(components.any { it is SecondMicVideoComponent })
        assertTrue(components.any { it is ShowChannelComponent })

        module.scene.value = Scene.LiveEnd
        shadowOf(Looper.getMainLooper()).idle()
        val end = activity.templateContainer() as LiveEndComponentContainer
        assertTrue(end.childFragmentManager.fragments.isEmpty())
    }

    @Test
    fun backgroundViewFillsItsContainerAgainAfterARecreate() {
        val background = View(RuntimeEnvironment.getApplication())
        AnchorLiveViewModule[open()]!!.backgroundView.value = background
        // recreate builds a new activity; the view set through the module must end up inside the
        // new activity's R.id.fl_live_backgroud.
        controller!!.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(controller!!.get().findViewById<ViewGroup>(R.id.fl_live_backgroud), background.parent)
    }

    @Test
    fun immersionBarAndDebugPanelFollowFlavourAndPrefs() {
        // The panel is looked for in every window view, not in the activity's own view tree.
        val panelShown = { WindowManagerGlobal.getInstance().windowViews.any { it.findViewById<View>(R.id.hide_text) != null } }
        Spdt.setCurrentFlavor(XIAOMI())
        val plainBar = open().window.statusBarColor
        assertFalse(panelShown())
        // The first page is taken down before open() overwrites controller with the second one.
        controller!!.pause().stop().destroy()

        Spdt.setCurrentFlavor(MEIPAI())
        BasicConfig.getInstance().isDebuggable = true
        // the host's debug settings page writes this pref
        RuntimeEnvironment.getApplication().getSharedPreferences("CommonPref", 0).edit()
                .putBoolean("PREF_ENABLE_MOBILE_LIVE_VIDEO_CONTROL", true).commit()
        assertTrue(open().window.statusBarColor != plainBar)
        assertTrue(panelShown())
        controller!!.pause().stop().destroy()
        // Cleared so tearDown does not destroy the page again; the looper is then drained before
        // the last check that the panel is gone.
        controller = null
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(panelShown())
    }
}
