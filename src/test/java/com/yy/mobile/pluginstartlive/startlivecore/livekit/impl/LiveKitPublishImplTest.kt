/*
 * Tests how LiveKitPublishImpl reports the outcome of a publish. setUp joins YLKLive with (10001,
 * 1, 2). publish sets Publisher's result code and failing stream type, subscribes, then runs the
 * main looper. tearDown stops publishing, releases the VideoPublisher, leaves and restores both
 * statics.
 */
package com.yy.mobile.pluginstartlive.startlivecore.livekit.impl

import android.os.Looper
import com.yy.mobile.pluginstartlive.media.publisher.VideoPublisher
import com.yy.yylivekit.YLKLive
import com.yy.yylivekit.anchor.Publisher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The stream-type rule: only a video (2) or unknown (-1) stream failure counts against the publish. */
@RunWith(RobolectricTestRunner::class)
class LiveKitPublishImplTest {

    private val publisher = VideoPublisher(null)
    private val impl = LiveKitPublishImpl()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun setUp() {
        YLKLive.instance().join(10001, 1, 2)
        idle()
    }

    @After
    fun tearDown() {
        impl.stopPublish()
        publisher.release()
        YLKLive.instance().leave()
        Publisher.publishResultCode = 0
        Publisher.publishFailStreamType = 2
    }

    /** Publishes with the media server failing the given stream type, or succeeding for null. */
    private fun publish(failingStreamType: Int?) = impl.publish().also {
        Publisher.publishResultCode = if (failingStreamType == null) 0 else 7
        // A success still needs a stream type, so 2 is used, the same value tearDown restores.
        Publisher.publishFailStreamType = failingStreamType ?: 2
    }.test().also { idle() }

    @Test
    fun onlyVideoOrUnknownStreamFailuresFailThePublish() {
        for (type in listOf(2, -1)) {
            publish(type).assertError { it is LiveKitPublishImpl.PublishError && it.streamType == type && it.code == 7 }
            // Stopped between the two failing types, so each publish starts fresh.
            impl.stopPublish()
        }
        publish(1).assertComplete()
    }

    @Test
    fun videoFailureAfterSuccessOnlyTellsTheObservers() {
        val results = mutableListOf<Any?>()
        impl.publishResultObservable.addObserver { _, arg -> results.add(arg) }
        publish(null).assertComplete()
        // A stream-type 2 failure after completion reaches the observers as false, while the
        // completed result stays complete.
        publisher.onPublishFailed(2, 9, "stream lost")
        assertEquals(listOf<Any?>(true, false), results)
    }
}
