/*
 * Tests what PreviewRepository gives the start-live preview. Labels put in LabelServerStandIn
 * reach a new PreviewViewModel's mPreviewAddLabelList. requestCover gives the mic-card cover
 * stored under 10001, the id passed to loadPlugin. tearDown clears these static tables and the
 * down switch, so each test starts from the same state.
 */
package com.yy.mobile.pluginstartlive.repository

import android.os.Looper
import android.support.v4.app.FragmentActivity
import com.teldafen.mobile.meipai.preview.entity.PopularLabelEntity.PopularLabel
import com.yy.mobile.host.LabelServerStandIn
import com.yy.mobile.pluginstartlive.loadPlugin
import com.yy.mobile.pluginstartlive.viewmodel.PreviewViewModel
import com.yymobile.core.channel.miccard.MicCardCoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PreviewRepositoryTest {

    @Before
    fun setUp() = loadPlugin(10001)

    @After
    fun tearDown() {
        LabelServerStandIn.down = false
        LabelServerStandIn.labels.clear()
        MicCardCoreStandIn.coverUrls.clear()
    }

    /**
     * Each call builds a new activity and view model; the main looper is idled so the label answer
     * posted to it is in the LiveData before value is read.
     */
    private fun labelsOfNewPreviewViewModel() =
            PreviewViewModel.getWithinRepository(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())!!
                    .mPreviewAddLabelList!!.also { shadowOf(Looper.getMainLooper()).idle() }.value

    @Test
    fun labelListReachesTheViewModelAndStaysEmptyWhenTheRequestFails() {
        LabelServerStandIn.labels[7] = "户外"
        LabelServerStandIn.labels[9] = "唱歌"
        // The label map entries become PopularLabel items, ids 7 then 9.
        assertEquals(listOf(PopularLabel(7, "户外"), PopularLabel(9, "唱歌")), labelsOfNewPreviewViewModel())

        LabelServerStandIn.down = true
        // A failing request leaves the value null, not an empty list.
        assertNull(labelsOfNewPreviewViewModel())
    }

    @Test
    fun coverIsTheApprovedMicCardCoverOrEmpty() {
        // No cover entry and an empty entry both give an empty string; only a set URL comes
        // through.
        assertEquals("", PreviewRepository.instance.requestCover()!!.blockingFirst())
        MicCardCoreStandIn.coverUrls[10001L] = ""
        assertEquals("", PreviewRepository.instance.requestCover()!!.blockingFirst())
        MicCardCoreStandIn.coverUrls[10001L] = "http://cover.example/10001.jpg"
        assertEquals("http://cover.example/10001.jpg", PreviewRepository.instance.requestCover()!!.blockingFirst())
    }
}
