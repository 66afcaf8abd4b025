/*
 * Abstraction that hands out a VideoFilter without tying callers to where it comes from.
 */
package com.yy.mobile.pluginstartlive.media.videodecoration

import com.yy.yylivekit.anchor.VideoFilter

interface IVideoDecoration {
    val videoFilter: VideoFilter
}
