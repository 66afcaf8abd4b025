package com.yy.yylivekit.anchor;

/** Plain stand-in for the live-kit publisher's video filter (obtained, not used by the plug-in). */
public class VideoFilter {
}
