package com.orangefilter;

/** Plain stand-in for the OrangeFilter helper API: nearest-neighbour YUV 4:2:0 down-sampling. */
public class OrangeFilterApi {

    public static void nv12DownSample(byte[] src, byte[] dst, int srcHeight, int srcWidth, int dstHeight, int dstWidth) {
        for (int y = 0; y < dstHeight; y++) {
            int sy = y * srcHeight / dstHeight;
            for (int x = 0; x < dstWidth; x++) {
                dst[y * dstWidth + x] = src[sy * srcWidth + x * srcWidth / dstWidth];
            }
        }
        int srcUv = srcWidth * srcHeight;
        int dstUv = dstWidth * dstHeight;
        for (int y = 0; y < dstHeight / 2; y++) {
            int sy = y * srcHeight / dstHeight;
            for (int x = 0; x < dstWidth / 2; x++) {
                int sx = x * srcWidth / dstWidth;
                dst[dstUv + y * dstWidth + 2 * x] = src[srcUv + sy * srcWidth + 2 * sx];
                dst[dstUv + y * dstWidth + 2 * x + 1] = src[srcUv + sy * srcWidth + 2 * sx + 1];
            }
        }
    }
}
