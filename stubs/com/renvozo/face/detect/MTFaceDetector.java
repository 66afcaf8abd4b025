package com.renvozo.face.detect;

import android.content.Context;
import android.graphics.PointF;

import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.bean.MTImage;
import com.renvozo.face.bean.MTModels;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the MT face engine's detector: once its detector model is loaded it reports,
 * for every image, copies of the faces a run sets in {@link #scene} ("the scene in front of the
 * camera", points in image pixels).
 */
public class MTFaceDetector {

    public enum MTFaceDetectMode {
        MTFACE_MODE_VIDEO_FD_FA_NORMAL
    }

    /** The faces in front of the camera; a run sets it. Empty means no face. */
    public static volatile List<MTFaceFeature> scene = new ArrayList<>();

    private boolean loaded;
    private MTFaceDetectMode mode;

    public MTFaceDetector(Context context) {
    }

    public boolean loadModels(MTModels models) {
        loaded = models != null && models.contains(MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_FACE_DETECTOR);
        return loaded;
    }

    public void setDetectMode(MTFaceDetectMode mode) {
        this.mode = mode;
    }

    public ArrayList<MTFaceFeature> detect(MTImage image, ArrayList<MTFaceFeature> out) {
        ArrayList<MTFaceFeature> result = out != null ? out : new ArrayList<MTFaceFeature>();
        result.clear();
        if (!loaded || mode == null || image == null || image.data == null) {
            return result;
        }
        List<MTFaceFeature> faces = scene;
        if (faces == null) {
            return result;
        }
        for (MTFaceFeature face : faces) {
            MTFaceFeature copy = new MTFaceFeature();
            copy.score = face.score;
            copy.facePoints = new PointF[face.facePoints == null ? 0 : face.facePoints.length];
            for (int i = 0; i < copy.facePoints.length; i++) {
                copy.facePoints[i] = new PointF(face.facePoints[i].x, face.facePoints[i].y);
            }
            result.add(copy);
        }
        return result;
    }
}
