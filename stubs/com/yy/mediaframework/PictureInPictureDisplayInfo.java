package com.yy.mediaframework;

/** Stand-in for the media framework's dual-camera picture-in-picture layout (passed through only). */
public class PictureInPictureDisplayInfo {
}
