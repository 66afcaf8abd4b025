package com.yy.mediaframework.facedetection;

/** Stand-in for the media framework's latest face points (count, confidence, points per face). */
public class FacePoints {

    public int mFaceCount;
    public float mConfidence;
    public float[][] mFacePoints;

    public FacePoints(int faceCount, float confidence, float[][] facePoints) {
        updateFacePoints(faceCount, confidence, facePoints);
    }

    public void updateFacePoints(int faceCount, float confidence, float[][] facePoints) {
        mFaceCount = faceCount;
        mConfidence = confidence;
        mFacePoints = facePoints;
    }
}
