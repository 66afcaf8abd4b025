package com.yy.yylivekit.anchor;

/** Plain stand-in for the live-kit publisher's audio filter (obtained, not used by the plug-in). */
public class AudioFilter {
}
