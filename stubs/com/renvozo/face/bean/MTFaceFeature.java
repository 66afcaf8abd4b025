package com.renvozo.face.bean;

import android.graphics.PointF;

/** Stand-in for the MT face engine's detected face: landmark points (image pixels) and score. */
public class MTFaceFeature {

    public PointF[] facePoints;
    public float score;
}
