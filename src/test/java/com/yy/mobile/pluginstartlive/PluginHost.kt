package com.yy.mobile.pluginstartlive

import com.yy.mobile.host.HostStandIn
import org.robolectric.RuntimeEnvironment

/** The host's part, as in StartLivePage: installs the host for a signed-in uid and loads the plug-in. */
fun loadPlugin(uid: Long = 10001) {
    // The host goes in before initialize, which takes the host's PLUGIN_MANAGER.
    HostStandIn.install(RuntimeEnvironment.getApplication(), uid)
    PluginEntryPoint.INSTANCE.initialize(HostStandIn.PLUGIN_MANAGER)
}
