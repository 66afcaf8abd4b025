package com.yy.mobile.pluginstartlive

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.host.HostStandIn
import com.yy.mobile.pluginstartlive.component.StartLiveRun
import com.yy.mobile.pluginstartlive.demoanchor.MobileLiveActivity
import com.yymobile.core.ent.EntServerStandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start: plays the host's part, loads the plug-in and opens one of its screens, then prints the
 * texts on screen and writes a screenshot to target/start-<mode>.png.
 *   mvn test -Dtest=StartLivePage -Dmode=anchor|demo -Dsid=12345 -Duid=10001   (uid 0: signed out)
 * With -Dtap=true (anchor mode) it then taps "开始直播" and prints and screenshots the result.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartLivePage {

    @Test
    fun start() {
        // Each property comes from a -D flag, and a missing one falls back to the default shown in
        // the class comment.
        val mode = System.getProperty("mode") ?: "anchor"
        // A non-numeric sid or uid throws NumberFormatException here, before anything is
        // installed.
        val sid = (System.getProperty("sid") ?: "12345").toLong()
        val uid = (System.getProperty("uid") ?: "10001").toLong()
        // Only the exact string "true" turns tapping on.
        val tap = System.getProperty("tap") == "true"
        val app = RuntimeEnvironment.getApplication()
        HostStandIn.install(app, uid)
        PluginEntryPoint.INSTANCE.initialize(HostStandIn.PLUGIN_MANAGER)
        // With -Dtap=true the uid is an anchor whose cover URL is saved, and the server grants channel sid.
        if (tap) StartLiveRun.install(uid).also { EntServerStandIn.grantedSid = sid.toInt() }

        // Demo mode builds the intent itself and skips the host entry and its checks.
        val intent = if (mode == "demo") {
            Intent(app, MobileLiveActivity::class.java).putExtra("channel_sid", sid).putExtra("channel_ssid", sid)
        } else {
            // The host opens the page from one of its own activities.
            val hostActivity = Robolectric.buildActivity(Activity::class.java).setup().get()
            // The host entry may start nothing, so nextStartedActivity can be null.
            MP2YYStartLiveActionImpl().gotoStartLiveActivity(hostActivity, sid)
            shadowOf(hostActivity).nextStartedActivity
        }
        // Null means the entry refused to open the page; the login dialog count shows whether it
        // refused because the user was signed out.
        if (intent == null) {
            println("nothing started; login dialog requested ${LoginUtil.getLoginDialogRequests()} time(s)")
            return
        }
        @Suppress("UNCHECKED_CAST")
        val clazz = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(clazz, intent).setup().get()
        // Posted work must finish before the texts are read and the screenshot is taken.
        shadowOf(Looper.getMainLooper()).idle()
        println("started ${clazz.simpleName} with channel_sid=${intent.getLongExtra("channel_sid", -1)}")
        printTexts(activity.window.decorView)
        println("screenshot: ${screenshot(activity.window.decorView, "target/start-$mode.png").absolutePath}")
        // The tap only applies to the anchor page.
        if (tap && mode != "demo") {
            StartLiveRun.tap(activity)
            println("tapped 开始直播: scene ${AnchorLiveViewModule[activity]?.scene?.value}")
            printTexts(activity.window.decorView)
            println("screenshot: ${screenshot(activity.window.decorView, "target/start-$mode-tap.png").absolutePath}")
            // reset stops the live run and clears the server settings, so later tests in the same
            // JVM start clean.
            StartLiveRun.reset()
        }
    }

    private fun printTexts(view: View) {
        // Hidden views and their children are skipped, so only visible text is printed.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println("text: ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }

    private fun screenshot(view: View, path: String): File {
        // The view must already be laid out: a width or height of 0 makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(path)
        // PNG is lossless, so the quality of 100 has no effect. The target directory must exist,
        // or FileOutputStream throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
