package com.yy.mediaframework;

/** Stand-in for the media framework's codec capability query; the device answer is a run setting. */
public class YYVideoCodec {

    public enum Support {
        SUPPORTED,
        UNSUPPORTED
    }

    /** Whether this device's encoder does H.265 (a run may change it). */
    public static volatile Support supportH265 = Support.UNSUPPORTED;

    public static Support getSupportH265() {
        return supportH265;
    }
}
