package com.yy.yylivekit.model;

/** Stand-in for the live-kit video quality presets, in ascending order. */
public enum VideoQuality {
    Standard,
    HD,
    Super,
    BlueRay;

    /** Weight sent to the server: 1 for Standard up to 4 for BlueRay. */
    public static int weight(VideoQuality quality) {
        return quality == null ? 0 : quality.ordinal() + 1;
    }
}
