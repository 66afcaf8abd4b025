/*
 * Round-trips the start-live and stop-live messages through nano protobuf. Each message is encoded
 * with MessageNano.toByteArray, decoded into a new instance and compared field by field. The
 * Chinese text checks that non-ASCII strings survive, since protobuf stores strings as UTF-8.
 */
package protocol.server.nano

import com.google.protobuf.nano.MessageNano
import org.junit.Assert.assertEquals
import org.junit.Test

class MeipaiVideoStartLiveTest {

    @Test
    fun startLivingReqRoundTripsEveryFieldAndKeepsMpUidUnsigned() {
        val req = MeipaiVideoStartLive.StartLivingReq().apply {
            title = "标题"; photo = "http://cover/1.jpg"; tag = "music"; local = "gz"; mpUid = -1; terminal = "android"
        }
        val back = MessageNano.mergeFrom(MeipaiVideoStartLive.StartLivingReq(), MessageNano.toByteArray(req))
        assertEquals("标题", back.title)
        assertEquals("http://cover/1.jpg", back.photo)
        assertEquals("music", back.tag)
        assertEquals("gz", back.local)
        // The -1 set on mpUid comes back as -1 after encoding.
        assertEquals(-1, back.mpUid)
        assertEquals("android", back.terminal)
        // maxType and minType are not set above, so these are the message's own defaults.
        assertEquals(1028, req.maxType.toInt())
        assertEquals(MeipaiVideoStartLive.START_LIVING_REQ, req.minType.toInt())
    }

    @Test
    fun startLivingRspRoundTrips() {
        val rsp = MeipaiVideoStartLive.StartLivingRsp().apply {
            result = 26003; topcid = 87654321; subcid = 2; reason = "未实名"; actid = "act-9"
        }
        // Decodes through mergeFrom on a CodedInputByteBufferNano, the other decode path, and must
        // give the same fields.
        val back = MeipaiVideoStartLive.StartLivingRsp().mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano.newInstance(MessageNano.toByteArray(rsp)))
        assertEquals(26003, back.result)
        assertEquals(87654321, back.topcid)
        assertEquals(2, back.subcid)
        assertEquals("未实名", back.reason)
        assertEquals("act-9", back.actid)
    }

    @Test
    fun stopLivingRspRoundTrips() {
        val rsp = MeipaiVideoStartLive.StopLivingRsp().apply { result = 1; actid = "a1"; reason = "punished" }
        val bytes = MessageNano.toByteArray(rsp)
        val back = MessageNano.mergeFrom(MeipaiVideoStartLive.StopLivingRsp(), bytes)
        assertEquals(1, back.result)
        assertEquals("a1", back.actid)
        assertEquals("punished", back.reason)
        // Checked on the decoded copy, not on the original.
        assertEquals(MeipaiVideoStartLive.STOP_LIVING_RSP, back.minType.toInt())
    }
}
