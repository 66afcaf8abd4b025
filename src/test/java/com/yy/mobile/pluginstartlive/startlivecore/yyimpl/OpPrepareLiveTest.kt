/*
 * Tests the request OpPrepareLive sends and its success callback. Service.Server.preparedChannel
 * is the channel the server grants, and lastRequestFields holds the fields of the last request.
 * The main looper is idled so the completion runs before the checks.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl

import android.os.Looper
import com.yy.mobile.pluginstartlive.demoanchor.SystemLocation
import com.yy.yylivekit.model.Channel
import com.yy.yylivekit.services.Service
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OpPrepareLiveTest {

    @Test
    fun gpsLocationSendsCoordinatesAndNoChannelOmitsBinding() {
        val location = SystemLocation.getTemporaryLocation().apply { errorCode = SystemLocation.GPS_LOCATION_ADDRESS_SUCCESS }
        var granted: Channel? = null
        Service.Server.preparedChannel = 555
        // The channel argument is null, which is why binding_ch must be absent.
        Service.instance().launch(OpPrepareLive(4, null, location, object : OpPrepareLive.Completion {
            override fun didSucceedPreparing(channel: Channel) { granted = channel }
            override fun didFailedPreparing(failure: OpPrepareLive.Failure, message: String) {}
            override fun onPendingChannelSelection(uids: List<Long>) {}
        }))
        shadowOf(Looper.getMainLooper()).idle()
        // Reset right after the request, so other tests are not granted channel 555.
        Service.Server.preparedChannel = 0
        val fields = Service.Server.lastRequestFields
        assertEquals(listOf("113.348016", "23.007947", "666", "4"), listOf("longitude", "latitude", "LBSErrorCode", "videoQuality").map { fields[it] })
        assertFalse(fields.containsKey("binding_ch"))
        // The granted 555 is used as both the top and the sub id.
        assertEquals(Channel(555, 555), granted)
    }
}
