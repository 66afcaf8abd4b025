package com.renvozo.face.bean;

/** Stand-in for the MT face engine's image wrapper (keeps the frame and its layout). */
public class MTImage {

    public enum PixelFormat {
        NV21
    }

    public final int width;
    public final int height;
    public final byte[] data;
    public final PixelFormat format;
    public final int orientation;
    public final int stride;

    private MTImage(int width, int height, byte[] data, PixelFormat format, int orientation, int stride) {
        this.width = width;
        this.height = height;
        this.data = data;
        this.format = format;
        this.orientation = orientation;
        this.stride = stride;
    }

    public static MTImage createImageFromFormatByteArray(int width, int height, byte[] data, PixelFormat format,
                                                         int orientation, int stride) {
        return new MTImage(width, height, data, format, orientation, stride);
    }
}
