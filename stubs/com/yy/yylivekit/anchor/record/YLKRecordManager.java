package com.yy.yylivekit.anchor.record;

/** Plain stand-in for the live-kit server-side recording switch (remembers whether it records). */
public class YLKRecordManager {

    private final long uid;
    private final String name;
    private boolean recording;

    public YLKRecordManager(long uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public void startVideoServerRecord() {
        recording = true;
    }

    public void stopVideoServerRecord() {
        recording = false;
    }
}
