/*
 * Checks that TransLianmaiHelper adds one relay to the shared Publisher when it starts and removes
 * it when it stops, and ignores a second start or a second stop. The relay list is always compared
 * with the list taken before the test, so relays that other code left behind do not affect the
 * result. The transfer type decides the audio and video flags of the relay.
 */
package com.yy.mobile.pluginstartlive.lianmai.coreimpl

import com.yy.mediaframework.base.VideoEncoderType
import com.yy.mobile.pluginstartlive.media.publisher.VideoPublisher
import com.yy.yylivekit.anchor.Publisher
import com.yy.yylivekit.anchor.VideoParams
import com.yy.yylivekit.model.Channel
import com.yy.yylivekit.model.TransferInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransLianmaiHelperTest {

    @Test
    fun duplicateStartAndStopAreIgnoredAndTheFilterFollowsTheTransferType() {
        val publisher = VideoPublisher(null)
        val relays = { Publisher.getInstance().transferInfos }
        val before = relays()
        val helper = TransLianmaiHelper()
        // A stop with nothing started leaves the relay list unchanged.
        helper.stopTransLianmai()
        assertEquals(before, relays())

        publisher.switchQuality(VideoParams(100, 200, 300, 10, VideoEncoderType.HARD_ENCODER_H264, ""))
        // The audio-type start adds a relay for channel 10/11 with audio on and video off; the
        // second start, made while a relay is active, adds nothing.
        helper.startTransLianmai(TransferParams(1, 0, 10, 11, -1, TransferParams.TRANSFER_TYPE_AUDIO))
        helper.startTransLianmai(TransferParams(2, 0, 20, 21, -1))
        assertEquals(before + TransferInfo(1, Channel(10, 11), 1, true, false), relays())
        helper.stopTransLianmai()
        // The repeated stop is ignored, and the list is back to its starting state.
        helper.stopTransLianmai()
        assertEquals(before, relays())
        // no normal live param saved: back to the HD preset
        assertEquals(1, Publisher.getInstance().videoParams.isDefault)

        helper.startTransLianmai(TransferParams(3, 0, 30, 31, -1, TransferParams.TRANSFER_TYPE_VIDEO))
        // The video type flips the flags: audio off, video on.
        assertEquals(before + TransferInfo(3, Channel(30, 31), 1, false, true), relays())
        helper.stopTransLianmai()
        publisher.release()
    }
}
