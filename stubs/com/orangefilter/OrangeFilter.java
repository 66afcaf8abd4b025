package com.orangefilter;

/** Plain stand-in for the OrangeFilter beauty engine's frame data types. */
public class OrangeFilter {

    public static class OF_FaceFrameData {
        public float[] facePoints;
    }

    public static class OF_FrameData {
        public OF_FaceFrameData[] faceFrameDataArr;
    }
}
