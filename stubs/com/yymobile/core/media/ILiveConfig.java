package com.yymobile.core.media;

/** Stand-in for the host's live configuration (which kind of live this is). */
public interface ILiveConfig {

    enum LiveConfigType {
        /** Second anchor of a co-host (lianmai) live. */
        LIANMAI_2st
    }

    LiveConfigType getType();

    void setType(LiveConfigType type);
}
