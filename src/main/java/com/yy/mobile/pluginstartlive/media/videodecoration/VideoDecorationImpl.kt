/*
 * Implements IVideoDecoration by returning the Publisher singleton's videoFilter on every read, so
 * nothing is cached here. @DartsRegister binds this class to IVideoDecoration.
 */
package com.yy.mobile.pluginstartlive.media.videodecoration

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.yylivekit.anchor.Publisher
import com.yy.yylivekit.anchor.VideoFilter

@DartsRegister(dependent = IVideoDecoration::class)
class VideoDecorationImpl : IVideoDecoration {
    override val videoFilter: VideoFilter
        get() = Publisher.getInstance().videoFilter
}
