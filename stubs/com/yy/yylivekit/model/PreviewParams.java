package com.yy.yylivekit.model;

import com.yy.mediaframework.CameraInterface;
import com.yy.mediaframework.CameraUtils;

/** Stand-in for the live-kit camera preview parameters (plain value holder). */
public class PreviewParams {

    public final int width;
    public final int height;
    public final int fps;
    public final CameraUtils.CameraFacing cameraFacing;
    public final boolean displayPortrait;
    public final CameraInterface.CameraResolutionMode resMode;

    public PreviewParams(int width, int height, int fps, CameraUtils.CameraFacing cameraFacing,
                         boolean displayPortrait, CameraInterface.CameraResolutionMode resMode) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.cameraFacing = cameraFacing;
        this.displayPortrait = displayPortrait;
        this.resMode = resMode;
    }

    @Override
    public String toString() {
        return "PreviewParams{" + width + "x" + height + "@" + fps + ", " + cameraFacing
                + ", portrait=" + displayPortrait + ", " + resMode + "}";
    }
}
