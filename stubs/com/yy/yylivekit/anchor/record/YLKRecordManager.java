package com.yy.yylivekit.anchor.record;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Plain stand-in for the live-kit server-side recording switch (remembers whether it records). */
public class YLKRecordManager {

    /** Names of the records the server is making now (for inspection). */
    public static final Set<String> serverRecords = ConcurrentHashMap.newKeySet();

    private final long uid;
    private final String name;
    private boolean recording;

    public YLKRecordManager(long uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public void startVideoServerRecord() {
        recording = true;
        serverRecords.add(name);
    }

    public void stopVideoServerRecord() {
        recording = false;
        serverRecords.remove(name);
    }
}
