package com.yy.yylivekit.anchor;

import com.yy.mediaframework.base.VideoEncoderType;

/** Stand-in for the live-kit encoder parameters (value type; rates in bit/s). */
public class VideoParams {

    public int width;
    public int height;
    public int codeRate;
    public int frameRate;
    public VideoEncoderType encodeType;
    public String encodeParam;
    public int maxrate;
    public int currate;
    public int isDefault;

    public VideoParams(int width, int height, int codeRate, int frameRate, VideoEncoderType encodeType, String encodeParam) {
        this.width = width;
        this.height = height;
        this.codeRate = codeRate;
        this.frameRate = frameRate;
        this.encodeType = encodeType;
        this.encodeParam = encodeParam;
        this.maxrate = codeRate;
        this.currate = codeRate;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VideoParams)) {
            return false;
        }
        VideoParams p = (VideoParams) o;
        return width == p.width && height == p.height && codeRate == p.codeRate && frameRate == p.frameRate
                && encodeType == p.encodeType && maxrate == p.maxrate && currate == p.currate
                && isDefault == p.isDefault
                && (encodeParam == null ? p.encodeParam == null : encodeParam.equals(p.encodeParam));
    }

    @Override
    public int hashCode() {
        int h = width;
        h = 31 * h + height;
        h = 31 * h + codeRate;
        h = 31 * h + frameRate;
        h = 31 * h + (encodeType == null ? 0 : encodeType.hashCode());
        return h;
    }

    @Override
    public String toString() {
        return "VideoParams{" + width + "x" + height + ", codeRate=" + codeRate + ", frameRate=" + frameRate
                + ", encodeType=" + encodeType + ", encodeParam=" + encodeParam + ", maxrate=" + maxrate
                + ", currate=" + currate + ", isDefault=" + isDefault + "}";
    }
}
