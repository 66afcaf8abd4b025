/*
 * Checks face detection on the plug-in's camera preview under Robolectric. setUp loads the
 * plug-in, clears the publisher's filter library and places one face in MTFaceDetector.scene. open
 * sets a flavour, starts a CameraPreview and reads back the detector that Publisher's camera was
 * given. frame pushes one frame through CameraInterface and runs the detector's handler looper, so
 * the result is ready synchronously. tearDown releases the preview and restores the MEIPAI flavour
 * and an empty scene, because both are static and would otherwise leak into later tests.
 */
package com.yy.mobile.pluginstartlive.media.detection

import android.graphics.PointF
import android.hardware.Camera
import android.os.Handler
import android.widget.FrameLayout
import com.renvozo.face.bean.MTFaceFeature
import com.renvozo.face.detect.MTFaceDetector
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.LAOTIE
import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.teldafen.mobile.spdt.annotation.XIAOMI
import com.yy.mediaframework.CameraInterface
import com.yy.mediaframework.facedetection.FacePointInfo
import com.yy.mediaframework.facedetection.MobileFaceDetection
import com.yy.mobile.pluginstartlive.loadPlugin
import com.yy.mobile.pluginstartlive.media.camera.CameraPreview
import com.yy.yylivekit.anchor.Publisher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class FaceDetectionTest {

    private var preview: CameraPreview? = null

    @Before
    fun setUp() {
        loadPlugin()
        // Cleared so that filterLib() afterwards shows only what opening the preview chose.
        Publisher.getInstance().setVideoFilterLib(null)
        // One face in front of the camera, every landmark at (320, 540) px of the 1280x720 frame.
        MTFaceDetector.scene = listOf(MTFaceFeature().apply { score = 0.9f; facePoints = Array(106) { PointF(320f, 540f) } })
    }

    @After
    fun tearDown() {
        preview?.release()
        Spdt.setCurrentFlavor(MEIPAI())
        MTFaceDetector.scene = ArrayList()
    }

    /** The host's flavour setting, then the plug-in's camera preview as VideoPreviewLayout makes it. */
    private fun open(flavor: Any, portrait: Boolean = true, front: Boolean = true): MobileFaceDetection? {
        // Releases the earlier preview first, so a test that opens several times keeps a single
        // camera running.
        preview?.release()
        Spdt.setCurrentFlavor(flavor)
        preview = CameraPreview(FrameLayout(RuntimeEnvironment.getApplication())).apply { startPreview(portrait, front) }
        // Null when the flavour gives the camera no face detection.
        return ReflectionHelpers.getField(Publisher.getInstance().camera, "faceDetection")
    }

    /** Puts one preview frame before the camera, lets the detection thread handle it, takes the result. */
    private fun frame(detection: MobileFaceDetection): FacePointInfo? {
        // 1280 * 720 * 3 / 2 = 1,382,400 bytes, the size of a 1280x720 frame at 1.5 bytes per
        // pixel; the expected points follow MTFaceDetector.scene, not these zero bytes.
        CameraInterface.getInstance().deliverPreviewFrame(ByteArray(1280 * 720 * 3 / 2), Camera.open())
        // Detection runs on the looper of mProcessImageHandler; idling it processes the posted
        // frame before currentFacePointInfo is read.
        shadowOf(ReflectionHelpers.getField<Handler>(detection, "mProcessImageHandler").looper).idle()
        return detection.currentFacePointInfo
    }

    private fun filterLib(): Any? = ReflectionHelpers.getField(Publisher.getInstance(), "videoFilterLib")

    @Test
    fun meipaiFlavourTurnsPreviewFramesIntoFacePoints() {
        val detection = open(MEIPAI())
        // MEIPAI wires in the MT detector wrapper and also selects the MT filter library.
        assertTrue(detection is MTMobileFaceDetectionWrapper)
        assertEquals(Publisher.VideoFilterLib.MT, filterLib())

        val info = frame(detection!!)!!
        assertEquals(1, info.mFaceCount)
        // Landmark x 320 over the frame width 1280 gives 0.25.
        assertEquals(0.25f, info.mFacePoints[0][0], 1e-4f)
        // The frame data holds y at index 1 as 540 / 720 = 0.75.
        assertEquals(0.75f, info.mFrameData.faceFrameDataArr[0].facePoints[1], 1e-4f)
        // The confidence is the scene's score, 0.9.
        assertEquals(0.9f, detection.facePoint.mConfidence)

        // With no face in the scene a frame still yields an info, with a face count of zero, and
        // facePoint follows it.
        MTFaceDetector.scene = ArrayList()
        assertEquals(0, frame(detection)!!.mFaceCount)
        assertEquals(0, detection.facePoint.mFaceCount)
    }

    @Test
    fun xiaomiAndLaotieGetNoDetector() {
        for (flavor in listOf(XIAOMI(), LAOTIE())) {
            // Both XIAOMI and LAOTIE leave the detector and the filter library null.
            assertNull(open(flavor))
            assertNull(filterLib())
        }
    }

    /** Points are normalised by the frame (its longer side as width), rotated for the display, mirrored for the front camera. */
    @Test
    fun facePointsAreScaledRotatedAndMirroredByCameraAndOrientation() {
        // (portrait, front) to the expected (x, y) of the landmark at (320, 540) px
        val cases = mapOf(
                Pair(true, true) to Pair(0.25f, 0.75f),
                Pair(true, false) to Pair(0.25f, 0.25f),
                Pair(false, true) to Pair(0.75f, 0.75f),
                Pair(false, false) to Pair(0.25f, 0.75f))
        // Portrait with the back camera flips y to 1 - 0.75 = 0.25; landscape with the front
        // camera flips x to 1 - 0.25 = 0.75; the other two cases keep (0.25, 0.75).
        for ((setup, expected) in cases) {
            val points = frame(open(MEIPAI(), setup.first, setup.second)!!)!!.mFacePoints[0]
            assertEquals("$setup x", expected.first, points[0], 1e-4f)
            assertEquals("$setup y", expected.second, points[1], 1e-4f)
        }
    }

    @Test
    fun framesAreDroppedWhileTheConsumerHoldsTheWholePoolAndResumeOnRelease() {
        val detection = open(MEIPAI())!!
        // Each result is held without release; five take the whole pool, so the sixth frame is
        // dropped and frame returns null.
        val held = List(5) { frame(detection)!! }
        assertNull(frame(detection))
        // Handing the infos back through releaseFacePointInfo refills the pool, and the next frame
        // is detected again.
        held.forEach { detection.releaseFacePointInfo(it) }
        assertEquals(1, frame(detection)!!.mFaceCount)
    }
}
