package com.yy.mediaframework.facedetection;

import com.orangefilter.OrangeFilter;

/** Stand-in for the media framework's per-frame face result handed to the beauty filter. */
public class FacePointInfo {

    public int mFaceCount;
    public float[][] mFacePoints;
    public OrangeFilter.OF_FrameData mFrameData;
}
