/*
 * Checks the stream and channel metadata maps that MetaDataHelper builds from video parameters and
 * orientation.
 */
package com.yy.mobile.pluginstartlive.demoanchor

import com.yy.mediaframework.base.VideoEncoderType
import com.yy.yylivekit.anchor.VideoParams
import com.yy.yylivekit.model.VideoOrientation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MetaDataHelperTest {

    /**
     * Only width, height and rate vary; the other VideoParams arguments stay fixed.
     */
    private fun params(w: Int, h: Int, rate: Int) = VideoParams(w, h, rate, 24, VideoEncoderType.HARD_ENCODER_H264, "")

    @Test
    fun streamMetaPacksResolutionAndOrientation() {
        val meta = MetaDataHelper.instance.makeStreamMetaData(params(1080, 1920, 3000000), VideoOrientation.Landscape)
        // Key 11 packs the width into the high 16 bits and the height into the low 16 bits: 1080
        // shl 16 or 1920 is 0x04380780.
        assertEquals(0x04380780, meta[11.toShort()])
        // For Landscape, keys 102 and 103 hold 0 and key 104 holds 1.
        assertEquals(listOf(0, 0, 1), listOf<Short>(102, 103, 104).map { meta[it] })
        assertEquals(100000, meta[8.toShort()])
    }

    @Test
    fun channelMetaHasHdEntriesOnlyFromHd() {
        val sd = MetaDataHelper.instance.makeChannelMetaData(params(540, 960, 800000), VideoOrientation.Portrait)
        assertEquals(setOf(22900L, 22902L, 15013L, 150130800L), sd.keys)
        // Going from 540x960 to 720x1280 adds keys 22901 and 150131200 to the channel map.
        val hd = MetaDataHelper.instance.makeChannelMetaData(params(720, 1280, 1200000), VideoOrientation.Landscape)
        assertEquals(setOf(22900L, 22901L, 22902L, 15013L, 150130800L, 150131200L), hd.keys)
        // Each HD channel entry carries the same Landscape values under keys 102 to 104 as the
        // stream map.
        hd.values.forEach { assertEquals(listOf(0, 0, 1), listOf<Byte>(102, 103, 104).map { k -> it.channelMetaData[k] }) }
    }
}
