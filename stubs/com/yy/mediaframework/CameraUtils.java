package com.yy.mediaframework;

/** Stand-in for the media framework's camera helper types. */
public class CameraUtils {

    public enum CameraFacing {
        FacingFront,
        FacingBack
    }

    public static class PreviewSize {
        public int width;
        public int height;

        public PreviewSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
