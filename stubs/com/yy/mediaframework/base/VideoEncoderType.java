package com.yy.mediaframework.base;

/** Stand-in for the media framework's encoder kinds. */
public enum VideoEncoderType {
    HARD_ENCODER_H264,
    HARD_ENCODER_H265
}
