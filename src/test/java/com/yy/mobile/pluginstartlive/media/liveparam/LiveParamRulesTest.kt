/*
 * Tests the trans-mic live parameters and the choice of encode type. transMicFor sets
 * Publisher.linkMicEncodeConfig as the server answer, resets LiveParamManager and queries again,
 * then reads width, height, bitrate, frame rate and encode type. The I/O scheduler runs on the
 * trampoline, so the query finishes before the read. tearDown restores the scheduler, the static
 * answer, H.265 support and the manager.
 */
package com.yy.mobile.pluginstartlive.media.liveparam

import com.yy.mediaframework.YYVideoCodec
import com.yy.mediaframework.base.VideoEncoderType.HARD_ENCODER_H264
import com.yy.mediaframework.base.VideoEncoderType.HARD_ENCODER_H265
import com.yy.mobile.pluginstartlive.media.liveparam.entity.H265LianMaiConfig
import com.yy.yylivekit.anchor.Publisher
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveParamRulesTest {

    @Before
    fun setUp() {
        // Without this the query would run on a background thread, and transMicLiveParam might
        // still be unset when it is read.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        Publisher.linkMicEncodeConfig = null
        YYVideoCodec.supportH265 = YYVideoCodec.Support.UNSUPPORTED
        LiveParamManager.unInit()
    }

    /** Width, height, bitrate, frame rate and encode type of the trans-mic param for a server answer. */
    private fun transMicFor(serverAnswer: String?): List<Any> {
        // Unset first, so a param built from the previous answer cannot be read in place of the
        // new one.
        LiveParamManager.unInit()
        Publisher.linkMicEncodeConfig = serverAnswer
        LiveParamManager.queryTransCodeMicParam()
        return LiveParamManager.transMicLiveParam!!.videoParams.run { listOf(width, height, codeRate, frameRate, encodeType) }
    }

    @Test
    fun transMicParamFallsBackToTheDefaultConfigAndFillsMissingValues() {
        val fromDefault = listOf(368, 544, 810, 24, HARD_ENCODER_H264)
        assertEquals(fromDefault, transMicFor(null))
        // An answer with an empty mic1 list, or one that is not JSON, falls back the same way as
        // no answer at all.
        assertEquals(fromDefault, transMicFor("{\"mic1\":[]}"))
        assertEquals(fromDefault, transMicFor("not json"))
        // Width 400 and frame rate 15 are taken; height 0 and bitrate -1 are filled from the
        // default, giving 544 and 810; the encode type stays H264 despite the H.265 switch in the
        // answer.
        assertEquals(listOf(400, 544, 810, 15, HARD_ENCODER_H264),
                transMicFor("{\"mic1\":[{\"width\":400,\"height\":0,\"bitrate\":-1,\"framerate\":15}]," +
                        "\"265LianmaiConfig\":{\"encode_id\":220,\"encode_param\":\"x\",\"on\":1}}"))
    }

    @Test
    fun encodeTypeFollowsDeviceSupportAndTheServerSwitch() {
        val modifier = VideoEncodeTypeModifier()
        val on = H265LianMaiConfig().apply { switchOn = 1; encodeId = 220 }
        // With H.265 support not set to SUPPORTED, H265 is lowered to H264 both in normal live and
        // in LianMai.
        assertEquals(HARD_ENCODER_H264, modifier.modifyInNormalLive(HARD_ENCODER_H265))
        assertEquals(HARD_ENCODER_H264, modifier.modifyInLianMai(HARD_ENCODER_H265, on))

        YYVideoCodec.supportH265 = YYVideoCodec.Support.SUPPORTED
        assertEquals(HARD_ENCODER_H265, modifier.modifyInNormalLive(HARD_ENCODER_H265))
        assertEquals(HARD_ENCODER_H265, modifier.modifyInLianMai(HARD_ENCODER_H265, on))
        // With the switch on but encodeId 221, or with no config, LianMai stays on H264; a
        // requested H264 is never raised to H265.
        assertEquals(HARD_ENCODER_H264, modifier.modifyInLianMai(HARD_ENCODER_H265, H265LianMaiConfig().apply { switchOn = 1; encodeId = 221 }))
        assertEquals(HARD_ENCODER_H264, modifier.modifyInLianMai(HARD_ENCODER_H265, null))
        assertEquals(HARD_ENCODER_H264, modifier.modifyInLianMai(HARD_ENCODER_H264, on))
    }
}
