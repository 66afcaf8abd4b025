/*
 * Process-wide holder for a single VideoPublisher. Only set() can replace it, and each
 * replacement, null included, is logged.
 */
package com.yy.mobile.pluginstartlive.media.publisher

import com.yy.mobile.util.log.MLog

object VideoPublishHolder {
    var videoPublisher: VideoPublisher? = null
        private set

    fun set(videoPublisher: VideoPublisher?) {
        MLog.info("VideoPublishHolder", "setVideoPublisher: $videoPublisher")
        this.videoPublisher = videoPublisher
    }
}
