package com.yy.mediaframework;

/** Stand-in for the media framework's constants. */
public class Constant {

    /** Extra camera performance switches; the plug-in only passes them through. */
    public enum ExtraPerformance {
    }
}
