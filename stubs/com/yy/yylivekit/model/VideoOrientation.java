package com.yy.yylivekit.model;

/** Stand-in for the live-kit video orientation. */
public enum VideoOrientation {
    Portrait,
    Landscape
}
