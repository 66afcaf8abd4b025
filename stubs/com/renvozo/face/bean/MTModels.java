package com.renvozo.face.bean;

import android.content.res.AssetManager;

import java.util.EnumSet;
import java.util.Set;

/** Stand-in for the MT face engine's model list (remembers which models were added). */
public class MTModels {

    public enum MTFaceModelType {
        TYPE_MTFACE_MODEL_FACE_DETECTOR
    }

    private final Set<MTFaceModelType> models = EnumSet.noneOf(MTFaceModelType.class);

    public void addModel(AssetManager assets, MTFaceModelType type) {
        models.add(type);
    }

    public boolean contains(MTFaceModelType type) {
        return models.contains(type);
    }
}
