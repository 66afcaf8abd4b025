/*
 * Sets up the host and its server knobs for one signed-in anchor, opens the start-live page the
 * way the host opens it, taps its button, and puts the shared static state back. install must run
 * before open, because open goes through the plug-in's start action and the page then reads the
 * granted channel, the agreement and the saved cover. reset undoes install and the knobs that
 * tests change. reset also marks the agreement unsigned, so a test that needs a signed agreement
 * must call install again.
 */
package com.yy.mobile.pluginstartlive.component

import android.app.Activity
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.TextView
import com.yy.mobile.host.AgreementCoreStandIn
import com.yy.mobile.host.HostStandIn
import com.yy.mobile.host.SyncServerStandIn
import com.yy.mobile.pluginstartlive.MP2YYStartLiveActionImpl
import com.yy.mobile.pluginstartlive.PluginEntryPoint
import com.yy.mobile.pluginstartlive.R
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.pluginstartlive.startlivecore.getCore
import com.yy.mobile.pluginstartlive.viewmodel.PreviewViewModel
import com.yy.mobile.util.pref.CommonPref
import com.yy.yylivekit.YLKLive
import com.yy.yylivekit.anchor.Publisher
import com.yymobile.core.channel.ChannelLinkCoreStandIn
import com.yymobile.core.ent.EntServerStandIn
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start-live run shared by the start command and the tests: the host and its servers set up for a
 * signed-in anchor whose cover URL is saved, the page opened as the host opens it, and the tap.
 */
object StartLiveRun {
    /**
     * These are the defaults install writes and the tests compare against: the anchor uid, the
     * granted channel, the activity id and the saved cover URL.
     */
    const val UID = 10001L
    const val SID = 12345
    const val ACTID = "act-1"
    const val COVER = "http://cover.standin/saved.jpg"

    fun install(uid: Long = UID) {
        HostStandIn.install(RuntimeEnvironment.getApplication(), uid)
        PluginEntryPoint.INSTANCE.initialize(HostStandIn.PLUGIN_MANAGER)
        // Only a uid in this set is treated as an anchor by the server knobs; StartLivePage passes
        // its own uid here.
        EntServerStandIn.anchorUids.add(uid)
        EntServerStandIn.grantedSid = SID
        EntServerStandIn.grantedActid = ACTID
        AgreementCoreStandIn.signed = true
        // A saved cover URL means a tap does not stop at the no-cover tip.
        CommonPref.instance().putString(PreviewViewModel.COVER_URL, COVER)
    }

    @Suppress("UNCHECKED_CAST")
    fun open(): FragmentActivity {
        // A plain activity plays the host. The started intent is read from its shadow rather than
        // launched, so the page is then built with that exact intent.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MP2YYStartLiveActionImpl().gotoStartLiveActivity(host, SID.toLong())
        val intent = shadowOf(host).nextStartedActivity
        // The class comes from the intent, so this follows whichever page the start action
        // chooses.
        val clazz = Class.forName(intent.component!!.className) as Class<FragmentActivity>
        // Idling lets work posted during setup finish before the caller asserts on the page.
        return Robolectric.buildActivity(clazz, intent).setup().get().also { idle() }
    }

    fun button(act: Activity): TextView = act.findViewById(R.id.tv_startlive)

    fun tap(act: Activity) {
        (button(act).parent as View).performClick()
        // Runs what the click posted, so callers can assert right after tap returns.
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun reset() {
        // The safe call skips the stop when no anchor core is registered.
        getCore(IAnchorLiveCore::class.java)?.stopLive(false)
        EntServerStandIn.reset()
        ChannelLinkCoreStandIn.reset()
        YLKLive.joinResultCode = 0
        Publisher.publishResultCode = 0
        Publisher.publishFailStreamType = 2
        AgreementCoreStandIn.signed = false
        HostStandIn.APIS.safeMode = false
        HostStandIn.APIS.openedPages.clear()
        // A sync code of 0 and a request count of 0 let counts such as the 4 requests made per
        // page open start over in each test.
        SyncServerStandIn.code = 0
        SyncServerStandIn.requests = 0
    }
}
